package app.entrypoint

/**
 * The graph's action on the headers of each response saved to the cache (variant 2; variant 0 is
 * handed to the external link router, which keeps it without calling it): a response whose
 * Clear-Site-Data header names "cookies" or "*" ends the session on the device.
 */
class ActionCallbacks(
    private val dependencies: EntryPointDependenciesImpl,
    @Suppress("UNUSED_PARAMETER") variant: Int,
) : (Map<String, List<String>>) -> Unit {
    override fun invoke(headers: Map<String, List<String>>) {
        val directives = headers.entries.filter { it.key.equals("Clear-Site-Data", ignoreCase = true) }
            .flatMap { it.value }.flatMap { it.split(',') }.map { it.trim().trim('"') }
        if ("cookies" in directives || "*" in directives) dependencies.sessionManager.clearAllCookies()
    }
}
