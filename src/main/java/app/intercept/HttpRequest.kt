package app.intercept

/**
 * The HTTP request that loads a page. [allowCache] false makes the load ask the network first;
 * [body] is the form data of a POST.
 */
data class HttpRequest @JvmOverloads constructor(
    @JvmField val url: String,
    @JvmField val headers: Map<String, String>? = null,
    @JvmField val body: String? = null,
    @JvmField val allowCache: Boolean = false,
)
