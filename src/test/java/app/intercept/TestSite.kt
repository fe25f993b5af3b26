package app.intercept

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import org.robolectric.Shadows.shadowOf

/** A small local HTTP server for the network tests; it records each request it gets. */
class TestSite {
    class Seen(val method: String, val path: String, val authorization: String?, val ifNoneMatch: String?)

    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply { start() }

    val seen: MutableList<Seen> = Collections.synchronizedList(mutableListOf())

    fun url(path: String, host: String = "localhost") = "http://$host:${server.address.port}$path"

    /** Answers requests under [path] with what [answer] returns for the request: code, headers, body. */
    fun on(path: String, answer: (HttpExchange) -> Triple<Int, Map<String, String>, String>) {
        server.createContext(path) { exchange ->
            val headers = exchange.requestHeaders
            seen += Seen(
                exchange.requestMethod, exchange.requestURI.toString(), headers.getFirst("Authorization"),
                headers.getFirst("If-None-Match"),
            )
            val (code, responseHeaders, body) = answer(exchange)
            responseHeaders.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            val bytes = body.toByteArray()
            // A Content-Length above the body's size makes the answer break off.
            val length = responseHeaders["Content-Length"]?.toLong() ?: bytes.size.toLong()
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else length)
            if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
            exchange.close()
        }
    }

    fun redirect(path: String, code: Int, location: String) = on(path) { Triple(code, mapOf("Location" to location), "") }

    fun stop() = server.stop(0)
}

/** Taps a link to [url] in [webView] as a device's WebView asks its client; false leaves the link to the web view. */
fun tapLink(webView: WebView, url: String): Boolean = webView.webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
})

/** Runs the main looper in step with real time (the network runs on other threads) until [condition] holds. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
