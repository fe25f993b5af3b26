package app.content

import android.app.Activity
import android.content.Context
import app.api.ApiResponse
import app.api.SingleContentNavigation
import app.core.activity.ActivityResult
import app.login.ExternalLoginContentPresenter
import app.login.FilteringCollector
import app.login.LoginClient
import app.web.WebLoginEvent
import entrypoint.LoginEntrypoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.json.JSONObject
import presenter.ContentPresenter

/**
 * The web login: login content given to [loginPresenter] opens in the login activity (request code
 * 30), and what the login activity reports becomes the navigation controller's next [actions], as
 * the login workflow's collectors decide. A login activity left without a result asks for login
 * again (the site's login URL, else back to the referrer); one that went on to a site page goes on
 * with that page, one that read the site's answer goes on as the answer says, and the answer goes
 * to [onLoginResponse].
 */
class WebLoginWorkflow(
    scope: CoroutineScope,
    context: Context,
    loginPresenter: ContentPresenter,
    loginActivity: ExternalLoginContentPresenter,
    activityResults: Flow<ActivityResult>,
    dependencies: LoginWorkflowDependencies,
    onLoginResponse: suspend (LoginClient.Response) -> Unit,
) {
    init {
        loginPresenter.pendingRequests
            .onEach { loginActivity.show(it.params, context, LoginEntrypoint.Source.REDIRECT) }
            .launchIn(scope + Dispatchers.Main)
    }

    private val finished = activityResults.filter { it.requestCode == 30 && it.resultCode == Activity.RESULT_OK }

    private val events: Flow<WebLoginEvent> = merge(
        loginActivity.events,
        finished.map {
            // The site's answer, else the site page the login went on to: content at that URL.
            val url = it.data?.getStringExtra("url")
            WebLoginEvent.Finished(answer(it)?.let(ApiResponse::parse) ?: ApiResponse(ApiResponse.Type.CONTENT, SingleContentNavigation, url, null, null))
        },
    )

    init {
        finished.onEach { result ->
            val referrer = dependencies.loginReferrerRepository.referrer()?.route?.getUrl()
            onLoginResponse(LoginClient.Response.read(answer(result) ?: return@onEach, referrer))
        }.launchIn(scope)
    }

    private fun answer(result: ActivityResult) = result.data?.getStringExtra("response")?.let(::JSONObject)

    // Each collector hands on to the next, as the flow operators they were made for do.
    val actions: Flow<ContentAction> = channelFlow {
        val steps = FlowCollector<Any?> { send(toContentAction(it)) }
        val toAction = MapToLoginActionCollector(steps, dependencies)
        launch { events.collect(FilterIsInstanceCollector(MapToLoginStartedCollector(steps))) }
        launch { events.collect(FilterLinkCollector(MapNotNullResponseCollector(toAction))) }
        activityResults.collect(FilteringCollector { MapToConstantCollector(toAction).emit(Unit) })
    }

    // The login workflow's steps as the navigation controller applies them.
    private fun toContentAction(step: Any?): ContentAction = when (step) {
        // The splash covers the screen and the tabs are held while the login runs.
        LoginStarted -> ResetAction
        is OpenUrlAction -> OpenContentAction(step.url)
        is NavigateAction -> RefreshAction(step.referrer as? ContentRequest)
        is ContinueLoginAction -> RefreshAction(step.request)
        is ApplyConfigAction -> AuthSuccessLoginRequired(step.config)
        FinishLoginAction -> SignedOutAction
        else -> throw IllegalArgumentException("not a login step: $step")
    }
}
