/*
 * Receives login triggers as untyped values and turns each one into exactly one LoginAction for
 * the delegate. A login request reads only the current config and the referrer. An API response
 * also reads the config and may build a content request for its URL. It is then sorted by its
 * completed, aborted or config-update state and by whether it matches the enabled login settings.
 */
package app.content

import app.intercept.HttpRequest
import app.model.isAborted
import app.model.isCompleted
import app.model.isConfigUpdate
import routing.RouteOptions
import kotlinx.coroutines.flow.FlowCollector

// Turns a login trigger into the action the login workflow takes next.
internal class MapToLoginActionCollector<T>(
    private val delegate: FlowCollector<T>,
    val dependencies: LoginWorkflowDependencies
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val configProvider = dependencies.configProvider
        // A value that is not a ContentResult throws ClassCastException before any action is
        // built.
        val action: LoginAction = when (val trigger = value as ContentResult) {
            LoginRequested -> {
                val config = configProvider.get()
                val settings = config?.loginSettings
                val url = config?.loginUrl
                if (settings != null && settings.enabled) {
                    OpenUrlAction(url)
                } else {
                    NavigateAction(dependencies.loginReferrerRepository.referrer())
                }
            }
            is ApiResponseResult -> {
                val response = trigger.response
                val config = configProvider.get()
                val responseUrl = response.url
                val kgoUrl: RouteOptions? = responseUrl?.let { dependencies.createKgoUrl(it) }
                val kgoUrlString: String? = kgoUrl?.asString()
                // The request exists only when the response has a URL that converts to a route
                // with a string form; otherwise continuing carries null.
                val request: ContentRequest? = if (responseUrl != null && kgoUrl != null && kgoUrlString != null) {
                    ContentRequest(
                        kgoUrl,
                        HttpRequest(kgoUrlString),
                        NavigationAction.PopStackToEntry(UrlPathMatcher(responseUrl))
                    )
                } else {
                    null
                }
                val settings = config?.loginSettings
                // The response URL wins over the configured login URL.
                val destination: String? = response.url ?: config?.loginUrl
                // The response belongs to the configured login flow
                val matchesSettings = settings != null && settings.enabled && response.target == settings.target

                // A completion or abort opens the URL only for the configured flow and otherwise
                // finishes; a config update outside that flow falls through to continuing.
                if ((isCompleted(response) || isAborted(response)) && matchesSettings) {
                    OpenUrlAction(destination)
                } else if (isCompleted(response) || isAborted(response)) {
                    FinishLoginAction
                } else if (isConfigUpdate(response) && matchesSettings) {
                    ApplyConfigAction(config!!)
                } else {
                    ContinueLoginAction(request)
                }
            }
            // ContentResult is open to Java subclasses; only the two cases above reach the workflow.
            else -> throw IllegalArgumentException("not a login trigger: $trigger")
        }
        @Suppress("UNCHECKED_CAST")
        delegate.emit(action as T)
    }
}
