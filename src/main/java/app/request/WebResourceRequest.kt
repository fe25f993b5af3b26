package app.request

import app.content.ContentRequest
import kotlinx.coroutines.CoroutineScope

/** A resource request loaded over HTTP and shown in a web view. */
class WebResourceRequest(contentRequest: ContentRequest, scope: CoroutineScope) : ResourceRequest(contentRequest, scope)
