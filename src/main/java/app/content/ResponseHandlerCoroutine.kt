/*
 * A coroutine body that runs the owner's contentRequestErrorHandler and ignores the scope it is
 * given.
 */
package app.content

import kotlinx.coroutines.CoroutineScope

class ResponseHandlerCoroutine(
    private val owner: ContentRequestRunner,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.contentRequestErrorHandler.handle()
    }
}
