package login

import app.content.ContentRequest
import handlers.ContentRequestHandler
import requesthandlers.CompositeRequestHandler
import results.HandleResult

/**
 * Takes the requests for the site's login pages that [handlers] can show (in the tab, or through
 * an intent); [onLogin] hears of each first.
 */
class LoginRequestHandler(
    private val handlers: CompositeRequestHandler,
    private val onLogin: (ContentRequest) -> Unit,
) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        contentRequest.route.isLoginRoute() && handlers.canHandle(contentRequest)

    override fun handle(contentRequest: ContentRequest): HandleResult {
        onLogin(contentRequest)
        return handlers.handle(contentRequest)
    }
}
