/*
 * Forwards the error to the controller's content error handler, with null as the second argument.
 */
package app.content

class HandleContentErrorCoroutine(
    private val multi: MultiContentController,
    private val error: Throwable
) { suspend fun invoke() = multi.contentRequestErrorHandler.handle(error, null) }
