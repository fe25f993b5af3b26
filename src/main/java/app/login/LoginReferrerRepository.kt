package app.login

import app.content.ContentRequestPair

/**
 * Tells where login was asked from: [source] yields the request on top of the current stack, or
 * null, each time it is asked.
 */
class LoginReferrerRepository(private val source: () -> Any?) {
    fun referrer(): ContentRequestPair? = source() as ContentRequestPair?
}
