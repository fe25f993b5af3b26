package app.network

import android.util.Base64
import app.errors.ContentRequestErrorHandler
import cache.CacheEntry
import content.web.WebContentData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import java.io.IOException

/** The MIME type of the response without its parameters, e.g. "text/html". */
fun Response.contentType(): String? = header("Content-Type")?.toMediaTypeOrNull()?.let { "${it.type}/${it.subtype}" }

/** True when CacheInterceptor followed a redirect: the network part then belongs to another URL. */
fun Response.hasRedirectedUrl(): Boolean = networkResponse?.let { it.request.url != request.url } ?: false

/**
 * Reads the response into the content a WebView loads. Images become a page showing the image. A
 * body that cannot be read goes to [errorHandler] and leaves the content empty, as do the in-app
 * codes (600 and above), whose body CacheInterceptor may have closed.
 */
fun Response.toWebContent(errorHandler: ContentRequestErrorHandler): WebContentData {
    val url = request.url.toString()
    val type = contentType() ?: "text/html"
    val cacheEntry = CacheEntry.parse(headers.toMultimap())
    if (code >= 600) return WebContentData(url, url, null, type, "utf-8", cacheEntry)
    return try {
        val body = body
        if (type.startsWith("image/") && body != null) {
            val image = Base64.encodeToString(body.bytes(), Base64.NO_WRAP)
            WebContentData(url, url, "<img src=\"data:$type;base64,$image\" />", "text/html", "utf-8", cacheEntry)
        } else {
            val charset = body?.contentType()?.charset()?.name() ?: "utf-8"
            WebContentData(url, url, body?.string(), type, charset, cacheEntry)
        }
    } catch (e: IOException) {
        errorHandler.handle(e, null)
        WebContentData(url, url, null, type, "utf-8", cacheEntry)
    }
}
