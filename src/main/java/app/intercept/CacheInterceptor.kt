/*
 * Follows HTTP redirects by hand inside an OkHttp interceptor, hands some redirect targets to
 * login and redirect handlers, and keeps a page cache up to date. intercept proceeds with the
 * request, deals with a 504, walks the redirect chain, and then takes one of three paths. A
 * flagged background refresh saves its result; a response served only from cache may start an
 * asynchronous FORCE_NETWORK refresh with If-None-Match; a fresh network response is saved under
 * its route's cache key. An enqueued refresh returns through callback, which parses the body and
 * passes it to pageHandlers, while a HashMap request tag carries the flags between the two halves.
 */
package app.intercept

import android.content.Intent
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Base64
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cache.CacheEntry
import content.web.WebContentData
import app.entrypoint.CacheHandler
import app.entrypoint.LoginHandler
import logging.Logger
import welbemex.kurogo.application.KurogoApplication
import navigation.ApiChecks
import navigation.RedirectHandler
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import routing.UrlRouter
import welbemex.kurogo.activity.ModuleActivity
import java.io.IOException
import java.net.UnknownServiceException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.HashMap

/**
 * Interceptor that follows redirects itself and starts background refreshes of pages served from the cache.
 */
class CacheInterceptor : Interceptor {

    /**
     * Receives the response headers as a multimap after each cache save; as a lateinit property it
     * must be assigned before a save path runs, or access throws.
     */
    lateinit var cacheHandler: CacheHandler

    /**
     * Receives parsed background pages in onResponse; while null, refreshed pages are read but not
     * delivered.
     */
    var pageHandlers: PageHandlers? = null

    /**
     * Called with a LoginRedirect when a redirect points to a login route carrying
     * _kgologin_action; lateinit, so it must be set before such a redirect arrives.
     */
    lateinit var loginHandler: LoginHandler

    /**
     * Called when a redirect targets the "app" or "site" module; the interceptor then stops
     * following the chain.
     */
    lateinit var redirectHandler: RedirectHandler

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()

        val tagFlags = HashMap<String, String>()

        val preprocessedRequest = requestBuilder.build()
        // Kept before any redirect, so the background cache save, the LoginRedirect and the route
        // lookups all use the first URL, not the final one.
        val originalRequestUrl = preprocessedRequest.url.toString()
        var preliminaryResponse = chain.proceed(preprocessedRequest)
        // When the network is down, a 504 notifies the current ModuleActivity and aborts with an
        // IOException. Otherwise the request is retried once with FORCE_NETWORK.
        if (preliminaryResponse.code == 504) {
            if (KurogoApplication.isNetworkDown(KurogoApplication.instance)) {
                Logger.warn("network problem, show error loading page")
                val module = KurogoApplication.instance.currentActivity
                if (module is ModuleActivity) {
                    val intent = Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                    LocalBroadcastManager.getInstance(module).sendBroadcast(intent)
                }
                preliminaryResponse.close()
                throw IOException("Network problem, show error loading page")
            } else {
                // Built from the untouched request, so this retry only differs from the first
                // attempt by its cache control.
                val newRequestBuilder = request.newBuilder()
                newRequestBuilder.cacheControl(CacheControl.FORCE_NETWORK)
                preliminaryResponse.close()
                preliminaryResponse = chain.proceed(newRequestBuilder.build())
            }
        }

        // Incremented after each followed redirect; the check at the end of the loop throws once
        // the old value passes 10.
        var redirectCount = 0 // Prevent infinite redirect
        while (preliminaryResponse.isRedirect()) {
            var locationURLIfRedirect: String? = preliminaryResponse.header("Location")
            if (!locationURLIfRedirect.isNullOrEmpty()) {
                val originalUrl: HttpUrl = preliminaryResponse.request.url
                // resolve the Location value against the URL of the redirecting request
                val redirectUrl: HttpUrl? = originalUrl.newBuilder(locationURLIfRedirect)?.build()
                if (redirectUrl != null) {
                    locationURLIfRedirect = redirectUrl.toString()
                }

                Logger.debug("Location: $locationURLIfRedirect")
            }
            if (locationURLIfRedirect.isNullOrEmpty()) {
                Logger.debug("Empty location or invalid url")
                break
            } else {

                val verifiedLocation: String = locationURLIfRedirect
                // check if the redirect matches a route
                val nativeRoute = UrlRouter.matchRoute(verifiedLocation)
                // Only URLs matching a route can be sent to the login or redirect handler; any
                // other location is followed over the network below.
                if (nativeRoute != null) {
                    if (nativeRoute.isLoginRoute()) {
                        // next check if the redirect is to a login url
                        val loginRoute = UrlRouter.matchRoute(verifiedLocation)
                        // A match is only a login redirect if it also carries the _kgologin_action
                        // parameter; otherwise the module check below still applies.
                        if (loginRoute != null && loginRoute.hasParameter("_kgologin_action")) {
                            loginHandler.invoke(LoginRedirect(nativeRoute, originalRequestUrl))
                            Logger.debug("Login api, interceptor redirect to login $verifiedLocation")
                            // An API route gets the raw redirect response back, while a page route
                            // gets a copy with status 603. Codes 600, 601 and 603 are set by this
                            // interceptor, not by a server.
                            return if (ApiChecks.isApiRoute(nativeRoute)) {
                                preliminaryResponse
                            } else {
                                val newRespBuilder = preliminaryResponse.newBuilder()
                                newRespBuilder.code(603)
                                newRespBuilder.build()
                            }
                        }
                    }
                    val redirectModule = nativeRoute.moduleName()

                    // Redirects into these two modules are handed to redirectHandler and never
                    // fetched.
                    if ("app" == redirectModule || "site" == redirectModule) {
                        redirectHandler.invoke(nativeRoute)
                        val newRespBuilder = preliminaryResponse.newBuilder()
                        newRespBuilder.code(603)
                        return newRespBuilder.build()
                    }
                }
                try {
                    // Just do the redirect manually and replace preliminaryResponse
                    val httpClient = NetworkClients.get(KurogoApplication.instance)

                    httpClient.prepareRedirect(request)

                    tagFlags["redirectRequest"] = "true"

                    try {
                        // Closing releases the redirect's body before the next proceed; an
                        // IllegalStateException here is only logged so the redirect still goes
                        // ahead.
                        preliminaryResponse.close()
                    } catch (ise: IllegalStateException) {
                        Logger.caught(ise, "Error closing previous Response before following redirect")
                    }

                    // Build request with original headers and updated URL
                    val builder = request.newBuilder()
                    builder.url(verifiedLocation)
                    // FORCE_NETWORK makes each hop skip the cache, so a stored copy of the target
                    // cannot be served instead.
                    builder.cacheControl(CacheControl.FORCE_NETWORK)

                    // Only 301, 302 and 303 turn a POST into a bodiless GET. Every other redirect
                    // code resends the original method and body.
                    if ("POST" == preliminaryResponse.request.method) {
                        if (preliminaryResponse.code == 301 || preliminaryResponse.code == 302 || preliminaryResponse.code == 303) {
                            builder.method("GET", null)
                        }
                    }

                    // Any ETag validator belonged to the previous URL and must not make the new
                    // location conditional.
                    builder.removeHeader("If-None-Match")

                    // credentials of the original request are only sent to the same origin
                    if (!isSameOrigin(request.url, builder.build().url)) {
                        builder.removeHeader("Authorization")
                        builder.removeHeader("Cookie")
                    }

                    val redirectRequest = builder.build()
                    // The new response becomes preliminaryResponse, so the while condition checks
                    // it again for a further redirect.
                    val responseBuilder = chain.proceed(redirectRequest).newBuilder()
                    // the closed redirect response becomes the network response, without its body
                    // and its own network, cache and prior parts (OkHttp rejects a network response
                    // that has them)
                    val redirectBuilder = preliminaryResponse.newBuilder()
                    redirectBuilder.body(null)
                    redirectBuilder.networkResponse(null).cacheResponse(null).priorResponse(null)
                    responseBuilder.networkResponse(redirectBuilder.build())
                    preliminaryResponse = responseBuilder.build()
                } catch (e: UnknownServiceException) {
                    Logger.error(e, "Error trying to redirect to $verifiedLocation")
                    throw e
                } catch (e: IllegalArgumentException) {
                    Logger.error(e, "Error trying to redirect to $verifiedLocation")
                    val newRespBuilder = preliminaryResponse.newBuilder()
                    newRespBuilder.code(600)
                    return newRespBuilder.build()
                } catch (e: IOException) {
                    Logger.error(e, "Error trying to redirect to $verifiedLocation")
                    val newRespBuilder = preliminaryResponse.newBuilder()
                    newRespBuilder.code(601)
                    return newRespBuilder.build()
                } catch (e: Exception) {
                    Logger.debug("Unable to follow HTTP Location redirect: " + verifiedLocation + " | Error: " + e)
                    break
                }

                Logger.debug(redirectCount.toString() + " response code after redirect " + preliminaryResponse.code + " | URL: " + preliminaryResponse.request.url)

                // Post-increment compares the old value: the twelfth followed redirect has old
                // value 11, so it is closed and the call fails.
                if (redirectCount++ > 10) {
                    preliminaryResponse.close()
                    throw IOException("Hit max redirects")
                }
            }
        }

        if (preliminaryResponse.networkResponse != null &&
            hasTagFlag(request, "backgroundRequest")) {
            if (preliminaryResponse.isSuccessful) {
                Logger.debug("Performing background request: $originalRequestUrl")
                CacheEntry.save(preliminaryResponse, originalRequestUrl)
                cacheHandler.invoke(preliminaryResponse.headers.toMultimap())
            } else if (preliminaryResponse.code == 304) {
                //no update to the cache, throw so we know not to update it
                preliminaryResponse.close()
                // Thrown as an IOException so an enqueued refresh ends in callback.onFailure,
                // which ignores this type.
                throw UpToDateException()
            } else {
                val message = ("Force network call is not successful for URL: " + preliminaryResponse.request.url
                        + " | Code: " + preliminaryResponse.code + ": " + preliminaryResponse.message)

                Logger.info(message)
                // A 401 is raised as an exception, while any other failed status is only logged
                // and its response returned.
                if (preliminaryResponse.code == 401) {
                    preliminaryResponse.close()
                    throw UnauthorizedException(
                        "$originalRequestUrl responded with a 401 status code")
                }
            }
        } else if (preliminaryResponse.isSuccessful) {
            // Only a response answered wholly from cache, with no network part, starts a refresh.
            if (preliminaryResponse.cacheResponse != null && preliminaryResponse.networkResponse == null) {

                // A separate client from the one used for redirects; its own interceptors are not
                // shown, so this one may run again for the refresh.
                val httpClient: OkHttpClient = NetworkClients.client
                val etag = preliminaryResponse.header("ETag")
                tagFlags["backgroundRequest"] = "true"
                val preBackgroundUpdateBuilder = request.newBuilder()
                preBackgroundUpdateBuilder.cacheControl(CacheControl.FORCE_NETWORK)
                preBackgroundUpdateBuilder.tag(tagFlags)

                if (!TextUtils.isEmpty(etag)) {
                    preliminaryResponse.header("ETag")?.let {
                        preBackgroundUpdateBuilder.header("If-None-Match", it)
                    }
                }

                val route = UrlRouter.matchRoute(originalRequestUrl)
                // Without a matching route no refresh is sent, and the cached response is returned
                // as is.
                if (route == null) {
                    // the call is only created, not enqueued
                    httpClient.newCall(
                        preBackgroundUpdateBuilder.build()
                    )
                } else {
                    // Routes flagged "api" also return the cached response at once with no
                    // refresh.
                    if (route.options?.hasFlag("api") == true) {
                        // no background refresh for apis
                        httpClient.newCall(
                            preBackgroundUpdateBuilder.build()
                        )
                        return preliminaryResponse
                    }
                    if (TextUtils.isEmpty(etag)) {
                        if (route.options?.hasFlag("external") ?: false) {
                            // no background refresh for external urls without an ETag
                            httpClient.newCall(
                                preBackgroundUpdateBuilder.build()
                            )
                            return preliminaryResponse
                        }
                    }
                    // Enqueued asynchronously, so the cached response below goes back to the
                    // caller without waiting for this refresh.
                    httpClient.newCall(
                        preBackgroundUpdateBuilder.build()
                    ).enqueue(callback) // **** MAKE BACKGROUND REQUEST HERE
                }
            } else {
                Logger.debug("Successful network response from URL: " + preliminaryResponse.request.url)

                // A network response without a matching route is returned without being cached.
                val route = UrlRouter.matchRoute(originalRequestUrl)
                if (route != null) {
                    CacheEntry.save(preliminaryResponse, route.cacheKey())
                    cacheHandler.invoke(preliminaryResponse.headers.toMultimap())
                }
            }
        } else {
            val message = ("Unsuccessful response from URL: " + preliminaryResponse.request.url
                    + " | Code: " + preliminaryResponse.code + ": " + preliminaryResponse.message)

            Logger.info(message)
        }


        return preliminaryResponse
    }

    val callback: Callback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // An unchanged page is no failure to tell of.
            if (e !is UpToDateException && KurogoApplication.isNetworkDown(KurogoApplication.instance)) {
                val module = KurogoApplication.instance.currentActivity
                if (module is ModuleActivity) {
                    val intent = Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                    LocalBroadcastManager.getInstance(module).sendBroadcast(intent)
                    Logger.debug("No network, broadcast sent")
                }
            }
        }

        override fun onResponse(call: Call, response: Response) {
            // A 504 is closed and dropped here with no logging of its URL.
            if (shouldSkipEmptyResponse(response)) {
                return
            }
            if (!response.isSuccessful) {
                Logger.verbose("Force network response: " + response.request.url + " | " + response.message + " code: " + response.code)
                response.close()
                return
            }
            if (hasTagFlag(response.request, "backgroundRequest")) {
                Logger.debug("onResponse | Background request: true")

                // Responses whose tag carries "redirectRequest" get no page parsing, but are still
                // closed at the end.
                if (!hasTagFlag(
                        response.request,
                        "redirectRequest"
                    )
                ) {
                    var parsedPage: ParsedPage? = null
                    // Only a pure network answer is parsed; a conditional hit, which also has a
                    // cacheResponse, delivers nothing.
                    if (response.networkResponse != null && response.cacheResponse == null) { // fetched from network
                        val url = response.request.url
                        val cacheEntry = CacheEntry.parse(response.headers.toMultimap())
                        val autoRefreshStale = response.header("X-Kurogo-Page-AutoRefreshStale")
                        val body = response.body
                        var fragments: Array<String?>? = null
                        if (null != body) {
                            val mimeWithCharset = body.contentType()
                            // Slots: 0 the URL, 1 the body text, 2 the MIME type, 3 the charset. A
                            // slot left null stays null in the list.
                            fragments = arrayOfNulls(4)
                            var mimeType: String? = "text/html"
                            var mimeCharset: String? = "utf-8"
                            if (null != mimeWithCharset) {
                                val mimeWithCharsetString = mimeWithCharset.toString()
                                if (!TextUtils.isEmpty(mimeWithCharsetString)) {
                                    // "text/html; charset=utf-8" splits into "text/html" and "
                                    // charset=utf-8". The second part is kept after trimming,
                                    // without its "charset=" prefix.
                                    val mimeWithCharsetParts = mimeWithCharsetString.split(";", limit = 2).toTypedArray()
                                    if (mimeWithCharsetParts.isEmpty()) {
                                        mimeType = "text/html"
                                        mimeCharset = "utf-8"
                                    } else {
                                        mimeType = if (TextUtils.isEmpty(mimeWithCharsetParts[0])) "text/html" else mimeWithCharsetParts[0].trim { it <= ' ' }
                                        mimeCharset = if (mimeWithCharsetParts.size > 1) {
                                            if (!TextUtils.isEmpty(mimeWithCharsetParts[1])) {
                                                mimeWithCharsetParts[1].trim { it <= ' ' }.substringAfter("charset=")
                                            } else {
                                                "utf-8"
                                            }
                                        } else {
                                            // With no parameter part, image types default to
                                            // ISO-8859-1 and all other types to UTF-8. Example:
                                            // "image/png" gives ISO-8859-1.
                                            if (null != mimeType && mimeType.startsWith("image")) {
                                                StandardCharsets.ISO_8859_1.name()
                                            } else {
                                                "utf-8"
                                            }
                                        }
                                    }
                                }
                            }
                            fragments[0] = url.toString() // url
                            fragments[2] = mimeType
                            fragments[3] = mimeCharset
                            try {
                                if (null != mimeType && mimeType.startsWith("image")) {
                                    // Use ISO-8859-1 (good old Latin-1), preserving all byte data
                                    fragments[1] = body.bytes().toString(StandardCharsets.ISO_8859_1)
                                } else if ("application/pdf" != mimeType && "image/*" != mimeType && !mimeType!!.contains(
                                        "audio/")
                                ) {
                                    fragments[1] = body.string()
                                }
                            } catch (ioe: IOException) {
                                Logger.error(ioe, "i/o exception in fragment")
                                Logger.tag("have a Kurogo Error")
                                // With no fragments the list below is empty, which the check
                                // before delivery rejects.
                                fragments = null
                            }
                        }
                        // The array is copied by spreading a clone, so the list does not share the
                        // array.
                        val fragmentList = if (null == fragments) Collections.emptyList() else listOf<String?>(
                            *fragments.clone()
                        )
                        parsedPage = ParsedPage(cacheEntry, autoRefreshStale, fragmentList)
                    }
                    // A page whose body could not be read (no fragments) is not delivered.
                    if (null != parsedPage && parsedPage.pageDetails.isNotEmpty() && null != pageHandlers) {

                        val url = call.request().url.toString()
                        val autoRefreshStale = parsedPage.autoRefreshStale

                        val pageDetails = parsedPage.pageDetails
                        val cacheEntry = parsedPage.cacheEntry
                        val page = pageDetails[0]
                        // getOrNull guards against a short list, though a non-empty list here
                        // always has four slots.
                        val type = pageDetails.getOrNull(2) ?: ""
                        val isImageResponse = type.contains("image")
                        val charset = pageDetails.getOrNull(3) ?: ""
                        var pageData = ""
                        if (isImageResponse) {
                            var charSet: Charset? = null
                            try {
                                // An unknown charset name leaves charSet null, so pageData stays
                                // empty and the image tag carries no data.
                                charSet = Charset.forName(charset)
                            } catch (ignored: Exception) {
                            }
                            if (null != charSet) {
                                // Re-encoding with the same charset used to decode recovers the
                                // image bytes. ISO-8859-1 maps each byte to one character, so the
                                // bytes come back unchanged.
                                val data = pageDetails[1]!!.toByteArray(charSet)
                                pageData = Base64.encodeToString(data, Base64.DEFAULT)
                            }
                            // Every image is wrapped as a JPEG data URI, whatever its actual MIME
                            // subtype.
                            pageData = "<img src=\"data:image/jpeg;base64,$pageData\" />"
                        } else {
                            pageDetails.getOrNull(1)?.let { pageData = it }
                        }
                        // The image is now Base64 text inside HTML, so UTF-8 is reported instead
                        // of the body charset.
                        val charSet = if (isImageResponse) Charsets.UTF_8.name() else charset
                        val pageContent = WebContentData(page, url, pageData, type, charSet)
                        // Only an auto-refresh entry whose header reads exactly "0" is reported as
                        // a cache hit. A missing header or any other value loads the page.
                        if (cacheEntry.autoRefresh && autoRefreshStale != null && autoRefreshStale == "0") {
                            pageHandlers?.onCacheHit(CacheHitEvent(page))
                        } else {
                            val pageUrl = PageUrl(cacheEntry.pageUrl)
                            val pageLoadEvent = PageLoadEvent(pageUrl, pageContent)
                            pageHandlers?.onPageLoad(pageLoadEvent)
                        }
                    }
                }
            } else {
                Logger.debug("Not a background request: " + response.request.url)
            }
            // Reached on every path that did not return early, including unparsed and undelivered
            // responses. The early returns close their responses themselves.
            response.close()
        }
    }

    /**
     * Origins match only when scheme, host and port are all equal; the path and query are not
     * compared.
     */
    private fun isSameOrigin(first: HttpUrl, second: HttpUrl): Boolean {
        return first.scheme == second.scheme && first.host == second.host && first.port == second.port
    }

    /**
     * An IOException subtype, so OkHttp delivers it to enqueue callbacks or throws it from execute
     * like any other I/O failure.
     */
    class UnauthorizedException(message: String) : IOException(message)

    /**
     * Signals a 304 for a background refresh. callback.onFailure leaves it out of the no-network
     * broadcast.
     */
    class UpToDateException : IOException("Cache is up to date")

    companion object {
        /**
         * Closes the response itself when it returns true, so callers must not use it afterwards.
         */
        fun shouldSkipEmptyResponse(response: Response): Boolean {
            if (response.code == 504) {
                Logger.debug("skip empty response")
                response.close()
                return true
            }
            return false
        }

        /**
         * Needs both a 3xx code and a non-empty Location. A 304 with no Location is therefore not
         * a redirect.
         */
        fun Response.isRedirect(): Boolean {
            val locationURLIfRedirect = header("Location")
            return code in 300..399 && !TextUtils.isEmpty(locationURLIfRedirect)
        }

        /**
         * Only a HashMap tag is read. A missing key, or a value whose text is not "true" in any
         * case, counts as unset.
         */
        fun hasTagFlag(request: Request, tag: String): Boolean {
            if (request.tag() is HashMap<*, *>) {
                val flags = request.tag() as HashMap<*, *>?
                val flag = flags?.get(tag)
                //if no tag is set, the flag is not set.
                if (flag != null) {
                    return flag.toString().toBoolean()
                }
            }
            return false
        }
    }
}
