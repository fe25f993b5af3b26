/*
 * Forwards each content request of a web screen into the sink of one pipeline item, unchanged and
 * in the order invoke is called.
 */
package session

import app.content.ContentRequest
import app.pipeline.ContentPipelineItem
import webview.WebContentViewModelCreator

/** Sends a web screen's requests into [item]'s pipeline. */
class PipelineRequestSender(
    @Suppress("unused") private val variant: Int,
    @Suppress("unused") private val creator: WebContentViewModelCreator,
    private val item: ContentPipelineItem,
) : (ContentRequest) -> Unit {
    override fun invoke(request: ContentRequest) {
        item.sink.add(request)
    }
}
