package interceptors

import app.content.ContentRequest
import app.content.NavigationAction
import app.entrypoint.EntryPointDependenciesImpl
import app.intercept.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import routing.RouteOptions

/**
 * The graph's answer to a redirect into the app or site modules, which the HTTP client does not
 * follow (variant 1, the only one used): the route is shown as content.
 */
class RequestCallbacks(private val dependencies: EntryPointDependenciesImpl, private val variant: Int) : (RouteOptions) -> Unit {
    override fun invoke(route: RouteOptions) {
        if (variant == 1) {
            dependencies.coroutineScope.launch(Dispatchers.Main) {
                // The module's page takes the place of the request that was redirected.
                dependencies.contentPresenter.show(ContentRequest(route, HttpRequest(route.getUrl()), NavigationAction.ReplaceStackHeadEntry.INSTANCE))
            }
        }
    }
}
