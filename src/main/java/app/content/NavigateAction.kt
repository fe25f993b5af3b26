package app.content

/** Go back to [referrer], the request login was asked from. */
data class NavigateAction(val referrer: ContentRequestPair?) : LoginAction()
