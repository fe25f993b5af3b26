package app.content

/** How a request is tied to the requests already in its pipeline. */
sealed class RequestPolicy {

    /** Stands on its own. */
    data object None : RequestPolicy()

    /** Follows the most recent earlier request for which [matcher] (request, earlier) is true. */
    data class Matching(val matcher: (ContentRequest, ContentRequest) -> Boolean) : RequestPolicy()
}
