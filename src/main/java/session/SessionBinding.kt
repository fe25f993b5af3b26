package session

import app.content.ContentRequest
import app.pipeline.ContentPipelineItem
import webview.WebContentViewModelCreator

/** Sends a web screen's requests into [item]'s pipeline. */
class SessionBinding(
    @Suppress("unused") private val variant: Int,
    @Suppress("unused") private val creator: WebContentViewModelCreator,
    private val item: ContentPipelineItem,
) : (ContentRequest) -> Unit {
    override fun invoke(p1: ContentRequest) {
        item.sink.add(p1)
    }
}
