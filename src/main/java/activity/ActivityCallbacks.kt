package activity

import app.content.ContentRequest
import login.LoginHandlerFactory

/** Callbacks over a stack's login handler factory; index 3 hears of each login request. */
class ActivityCallbacks(private val factory: LoginHandlerFactory, private val index: Int) : (ContentRequest) -> Unit {
    override fun invoke(request: ContentRequest) {
        when (index) {
            3 -> factory.onLoginRequest(request)
            else -> throw IllegalArgumentException("no callback at $index")
        }
    }
}
