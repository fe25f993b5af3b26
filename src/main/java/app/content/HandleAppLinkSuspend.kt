package app.content

import logging.Logger
import routing.RouteOptions
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import java.net.URI
import java.net.URISyntaxException

// Work of the coroutine that AppLinkHandler.handleAppLink launches.
internal suspend fun AppLinkHandler.processAppLink(link: RouteOptions, request: ContentRequest) {
    // The index is resolved only for kurogo_messaging links.
    val messagingTabIndex: Int? = link
        .urlString()
        ?.takeIf { it.contains("kurogo_messaging") }
        ?.let { resolveMessagingTabIndex() }

    // If a config exists before the handler is ready, the request opens at once without an index; the
    // host check below may open it again.
    if (!isReady.value && config.value != null) {
        linkOpener.open(null, request)
    }

    // Wait until the handler is ready and a config is present
    isReady.first { it }
    val appConfig = config.filterNotNull().first()

    val linkHost: String = link.uri()?.host ?: ""
    val appUrlHost: String? = appConfig.appUrl
    val configuredHost: String? = appUrlHost?.let { hostOf(it) }
    if (linkHost.isEmpty() || configuredHost == null || !configuredHost.equals(linkHost, ignoreCase = true)) {
        Logger.info(
            "Ignoring app link - app URL: " +
                    appUrlHost + ", link host: " + linkHost
        )
        return
    }

    linkOpener.open(messagingTabIndex, request)
}

private fun hostOf(url: String): String {
    val trimmed = url.trim()
    val host = try {
        URI(trimmed).host
    } catch (e: URISyntaxException) {
        null
    }
    // Unparseable or hostless strings, such as a bare host name, are compared trimmed as they are.
    return host ?: trimmed
}
