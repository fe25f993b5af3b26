package handlers

import app.content.ContentRequest
import results.HandleResult

/** One link in a request-handler chain: it says whether it takes a request, then handles it. */
interface ContentRequestHandler {

    fun canHandle(contentRequest: ContentRequest): Boolean

    fun handle(contentRequest: ContentRequest): HandleResult
}
