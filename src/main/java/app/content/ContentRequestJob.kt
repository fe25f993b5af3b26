/*
 * Runs one pipeline content request as a suspending function of a coroutine scope: it packs the
 * request with that scope into a WebResourceRequest and hands it, with the item, foreground check,
 * after-request callback and handler, to the runner.
 */
package app.content

import android.view.ViewGroup
import app.nativeview.NativeContentViewModel
import app.pipeline.ContentPipelineItem
import app.request.WebResourceRequest
import content.binding.NavigationViewModel
import content.binding.WebViewViewModel
import kotlinx.coroutines.CoroutineScope

/** Runs one content request of a pipeline and shows its result in the navigation view model. */
class ContentRequestJob(
    private val navigationViewModel: NavigationViewModel,
    private val runner: ContentRequestRunner,
    webViewModel: WebViewViewModel?,
    nativeViewModel: NativeContentViewModel?,
    private val item: ContentPipelineItem,
    private val request: ContentRequest,
    private val isForeground: (ContentPipelineItem) -> Boolean,
    private val handler: suspend (String) -> Unit,
    private val doAfterRequest: () -> ViewGroup?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope comes from whoever invokes the job, so the request carries the caller's scope
     * rather than one the job holds.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        runner.runRequest(WebResourceRequest(request, scope), navigationViewModel, item, isForeground, doAfterRequest, handler)
    }
}
