package responses

import app.content.kgourl.KgoUrlRouter
import kotlinx.coroutines.CoroutineScope
import retry.RetryBudget

/** The site's answer to a cached token: the page it names, and the scope the login goes on in. */
class Payload(val url: String, val scope: CoroutineScope, private val router: KgoUrlRouter) {

    suspend fun fetchAuthority(authority: String, budget: RetryBudget): Boolean =
        router.fetchAuthority(authority, budget)
}
