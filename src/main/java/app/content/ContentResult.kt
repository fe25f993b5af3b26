package app.content

/**
 * What reaches the login workflow: [LoginRequested], or an ApiResponseResult when a web login
 * finished with a response. Abstract, not sealed, because the Java ApiResponseResult extends it.
 */
abstract class ContentResult
