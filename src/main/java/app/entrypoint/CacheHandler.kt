package app.entrypoint

/** Called by the cache interceptor with the headers of each response it saved. */
fun interface CacheHandler {
    fun invoke(headers: Map<String, List<String>>)
}
