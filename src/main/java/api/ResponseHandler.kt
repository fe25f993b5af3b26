package api

/** Hands the headers of each response saved to the cache to the login callbacks, then the action callbacks. */
class ResponseHandler(
    private val login: (Map<String, List<String>>) -> Unit,
    private val action: (Map<String, List<String>>) -> Unit,
) : (Map<String, List<String>>) -> Unit {
    override fun invoke(headers: Map<String, List<String>>) {
        login(headers)
        action(headers)
    }
}
