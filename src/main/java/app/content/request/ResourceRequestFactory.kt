package app.content.request

import app.content.ContentRequest
import app.content.ContentRequestPair
import app.request.ResourceRequest
import app.request.WebResourceRequest
import kotlinx.coroutines.CoroutineScope

/** Turns a pipeline's request into the resource request that loads it; web requests load over HTTP. */
class ResourceRequestFactory(private val scope: CoroutineScope) {
    fun create(pair: ContentRequestPair): ResourceRequest {
        val request = pair as ContentRequest
        val scheme = request.route.getScheme()
        return if (scheme == "http" || scheme == "https") WebResourceRequest(request, scope) else ResourceRequest(request, scope)
    }
}
