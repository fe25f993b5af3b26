package app.request

import app.content.ContentRequest
import kotlinx.coroutines.CoroutineScope

/** A request for one resource of a pipeline, native or web, and the scope it runs in. */
open class ResourceRequest(@JvmField val contentRequest: ContentRequest, @JvmField val scope: CoroutineScope) {
    fun toRequest(): ContentRequest = contentRequest
}
