package app.intercept

import android.content.Context
import app.entrypoint.CacheHandler
import app.entrypoint.LoginHandler
import app.services.CookieCache
import navigation.RedirectHandler
import network.ClientFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import routing.RouteOptions
import welbemex.kurogo.application.KurogoApplication

/**
 * Holds the process-wide HTTP client and the hooks the app's graph installs. The one CacheInterceptor
 * of the client passes its hooks on to [handlers], so hooks assigned later still take effect.
 */
object NetworkClients {
    /** Headers sent with every request; the graph replaces it process-wide. */
    @JvmStatic
    var headerProvider: (() -> Map<String, String>)? = null

    @JvmField
    val handlers = Handlers()

    /** The HTTP client's cookies. */
    @JvmField
    val cookies = CookieCache()

    @JvmField
    val cacheInterceptor = CacheInterceptor().apply {
        cacheHandler = CacheHandler { handlers.responseHandler?.invoke(it) }
        loginHandler = LoginHandler { handlers.loginRedirectHandler?.invoke(it) }
        redirectHandler = RedirectHandler { handlers.requestHandler?.invoke(it) }
    }

    private var factory: ClientFactory? = null

    /** The client of the running application; a new application gets its own. */
    @JvmStatic
    @Synchronized
    fun get(context: Context): ClientFactory {
        val application = context.applicationContext
        return factory?.takeIf { it.context === application } ?: ClientFactory(application).also { factory = it }
    }

    @get:JvmStatic
    val client: OkHttpClient
        get() = get(KurogoApplication.appContext).client

    class Handlers {
        /** Gets the redirects to a login route that carry a login action. */
        var loginRedirectHandler: ((LoginRedirect) -> Any?)? = null

        /** Gets each background refresh the server answered with 401. */
        var authFailureHandler: ((Request) -> Unit)? = null

        /** Gets the headers of each response saved to the cache. */
        var responseHandler: ((Map<String, List<String>>) -> Unit)? = null

        /** Gets the routes of redirects into the app or site modules, which the client does not fetch. */
        var requestHandler: ((RouteOptions) -> Unit)? = null
    }
}
