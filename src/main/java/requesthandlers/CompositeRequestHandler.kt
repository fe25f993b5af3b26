package requesthandlers

import app.content.ContentRequest
import handlers.ContentRequestHandler
import results.HandleResult

/** A handler made of others: the first one in list order that takes a request handles it. */
class CompositeRequestHandler(private val handlers: List<ContentRequestHandler>) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = handlers.any { it.canHandle(contentRequest) }

    override fun handle(contentRequest: ContentRequest): HandleResult =
        handlers.firstOrNull { it.canHandle(contentRequest) }?.handle(contentRequest)
            ?: HandleResult.Unhandled(contentRequest)
}
