package app.content

/** Login goes on with [request], or without one when the response named no page. */
data class ContinueLoginAction(val request: ContentRequest?) : LoginAction()
