package content

import routing.RouteOptions
import toolbar.ToolbarConfig

/** A request to navigate to [route], as deep links and the "url" extra make it. */
data class NavigationRequest(val route: RouteOptions, val toolbar: ToolbarConfig)
