/*
 * Logs each failed content request, passing the error to the logger only when one is given.
 */
package app.errors

import logging.Logger

/** Reports a failed content request. */
class ContentRequestErrorHandler {
    fun handle(error: Throwable? = null, request: Any? = null) {
        if (error != null) Logger.error(error, "Content request failed: $request") else Logger.error("Content request failed: $request")
    }
}
