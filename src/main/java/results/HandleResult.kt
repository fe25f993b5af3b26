package results

import app.content.ContentRequest

/** What a ContentRequestHandler did with a request. */
sealed class HandleResult {

    /** Taken in place: whatever shows the current content deals with it. */
    data object Consumed : HandleResult()

    /** Passed on to where it belongs; nothing more to do here. */
    data object Done : HandleResult()

    /** Acted on by the handler itself. */
    data object Handled : HandleResult()

    /** Not handled; the chain goes on with [request]. */
    data class Unhandled @JvmOverloads constructor(
        @JvmField val request: ContentRequest,
        @JvmField val reason: UnhandledReason = UnhandledReason.Unsupported,
    ) : HandleResult()

    /** To be loaded as new content; [isLoaded] when the page already shows it. */
    data class Redirect(
        @JvmField val request: ContentRequest,
        @JvmField val isLoaded: Boolean,
    ) : HandleResult()
}
