/*
 * Checks how UrlRouter turns URL text into routes: parameter parsing and decoding, flags read from
 * reserved parameters, paths resolved against a base URL, and schemes other than http. The base
 * URL is global state on UrlRouter. It is set before each test and reset to null after, so the
 * tests do not affect one another.
 */
package routing

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class RouteOptionsTest {

    @Before
    fun setUp() {
        UrlRouter.baseUrl = "https://site.example.edu/campus/"
    }

    @After
    fun tearDown() {
        UrlRouter.baseUrl = null
    }

    @Test
    fun siteUrlWithRepeatedAndAppParameters() {
        // In params, repeated parameters keep all their values in order and are percent-decoded.
        // The fragment and the app parameters are dropped from the path and the cache key, so
        // cacheKey keeps only a and b, in their original encoded form.
        val route = UrlRouter.parse("https://site.example.edu/campus/news/index?a=1&b=x%20y&a=2&_kgourl_type=web&_kgologin_action=login#top")!!
        assertEquals(mapOf("a" to listOf("1", "2"), "b" to listOf("x y"), "_kgourl_type" to listOf("web"), "_kgologin_action" to listOf("login")), route.params)
        assertEquals("https://site.example.edu/campus/news/index", route.getPath())
        assertEquals("news", route.moduleName())
        assertTrue(route.isKgoUrl())
        assertFalse(route.isExternal())
        assertTrue(route.isWeb())
        assertTrue(route.isLoginRoute())
        assertEquals("1", route.getParam("a"))
        assertEquals("https://site.example.edu/campus/news/index?a=1&b=x%20y&a=2", route.cacheKey())
    }

    @Test
    fun setParameterReplacesEveryValue() {
        val route = UrlRouter.create("https://site.example.edu/campus/home?_kgourl_navigationparent=a&_kgourl_navigationparent=b")!!
        // getStackKey reads the last navigationparent value, b.
        assertEquals("b", route.getStackKey())
        // setParameter drops both old values. getUrl shows the change, while getSourceUrl keeps
        // the text the route was created from.
        route.setParameter("_kgourl_navigationparent", "internal")
        assertEquals(listOf("internal"), route.parameterMap()["_kgourl_navigationparent"])
        assertEquals("https://site.example.edu/campus/home?_kgourl_navigationparent=internal", route.getUrl())
        assertEquals("https://site.example.edu/campus/home?_kgourl_navigationparent=a&_kgourl_navigationparent=b", route.getSourceUrl())
    }

    @Test
    fun relativeUrlsResolveAgainstTheBase() {
        // A path starting with a slash resolves against the base's host. The route has no query,
        // so parameters is null rather than an empty map.
        val route = UrlRouter.route("/campus/api/hello")!!
        assertEquals("https://site.example.edu/campus/api/hello", route.getUrl())
        assertTrue(route.hasFlag("api"))
        assertNull(route.parameters)
    }

    @Test
    fun otherSchemes() {
        // The host lies outside the base, so the route is external; getDownloadUrl drops
        // _kgourl_type but keeps v.
        val external = UrlRouter.parse("https://other.example.com/f.pdf?_kgourl_type=download&v=2")!!
        assertTrue(external.isExternal())
        assertTrue(external.hasFlag("external"))
        assertEquals("https://other.example.com/f.pdf?v=2", external.getDownloadUrl())
        // kgonative commands are read both with and without the double slash.
        assertEquals("resetserver", UrlRouter.parse("kgonative://resetserver")!!.getCommand())
        assertEquals("viewinsettings", UrlRouter.parse("kgonative:viewinsettings")!!.getCommand())
        // In a data URL the question mark is part of the content, so no query is found.
        assertFalse(UrlRouter.parse("data:text/html,<p>a?b=c</p>")!!.hasQuery())
        assertTrue(UrlRouter.parse("intent://scan/#Intent;scheme=zxing;end")!!.isIntent())
        // matchRoute gives null for mailto, and parse gives null for blank text.
        assertNull(UrlRouter.matchRoute("mailto:someone@example.com"))
        assertNull(UrlRouter.parse(" "))
    }

    @Test
    fun replacedStateIsWhatTheRouteReads() {
        val route = UrlRouter.parse("webcal://site.example.edu/campus/calendar.ics")!!
        // Replacing options with withUrl changes what every getter reads: the scheme becomes https
        // and the route now lies under the base. It also equals a route parsed straight from the
        // https URL, so equality follows the current options, not the original text.
        route.options = route.withUrl("https://site.example.edu/campus/calendar.ics")
        assertEquals("https", route.getScheme())
        assertTrue(route.isKgoUrl())
        assertEquals(UrlRouter.parse("https://site.example.edu/campus/calendar.ics"), route)
    }
}
