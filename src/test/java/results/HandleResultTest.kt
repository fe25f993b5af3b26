/*
 * Plain unit tests, run without Robolectric. They cover HandleResult's default reason, the data
 * and webcal scheme handlers used on their own, and ContentRequest's Java-facing copy, with every
 * request built through UrlRouter.parse.
 */
package results

import app.content.ContentRequest
import app.intercept.HttpRequest
import content.urlscheme.DataUrlSchemeHandler
import content.urlscheme.WebCalUrlSchemeHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import routing.UrlRouter

class HandleResultTest {

    private fun request(url: String) = ContentRequest(UrlRouter.parse(url)!!, HttpRequest(url))

    @Test
    fun unhandledDefaultsToUnsupported() {
        val request = request("https://example.com/")
        // Unhandled with no reason equals one built with Unsupported, so the default also takes
        // part in equality.
        assertEquals(UnhandledReason.Unsupported, HandleResult.Unhandled(request).reason)
        assertEquals(HandleResult.Unhandled(request), HandleResult.Unhandled(request, UnhandledReason.Unsupported))
    }

    @Test
    fun dataUrlsAreConsumed() {
        val handler = DataUrlSchemeHandler()
        assertTrue(handler.canHandle(request("data:text/plain,hello")))
        assertFalse(handler.canHandle(request("https://example.com/")))
        // assertSame checks that Consumed is one shared object, not just an equal one; the same
        // holds for Done below.
        assertSame(HandleResult.Consumed, handler.handle(request("data:text/plain,hello")))
    }

    @Test
    fun webcalIsPassedOnAsHttps() {
        val sent = mutableListOf<ContentRequest>()
        // The handler is given a sink lambda; the list records what it sends, so the rewritten URL
        // can be checked.
        val handler = WebCalUrlSchemeHandler { sent.add(it) }
        val request = request("webcal://example.com/calendar.ics")
        assertTrue(handler.canHandle(request))
        assertSame(HandleResult.Done, handler.handle(request))
        assertEquals("https://example.com/calendar.ics", sent.single().route.getUrl())
    }

    @Test
    fun javaCopyReplacesTheRouteAndTheUrlItLoads() {
        val request = request("https://example.com/a")
        val route = UrlRouter.parse("https://example.com/b")!!
        // Only the route is replaced. The expected httpRequest is the original with just its url
        // changed to the new route's, so the copy keeps every other field.
        val copy = ContentRequest.copy(request, route, null, null, null, 254)
        assertEquals(route, copy.route)
        assertEquals(request.httpRequest.copy(url = "https://example.com/b"), copy.httpRequest)
    }
}
