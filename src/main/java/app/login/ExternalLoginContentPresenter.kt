package app.login

import activity.ActivityLifecycleMonitor
import android.content.Context
import app.web.WebLoginEvent
import entrypoint.LoginEntrypoint
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.yield
import routing.RequestParams
import java.util.concurrent.atomic.AtomicReference

/**
 * Shows login content in the login activity, over whichever activity is in front. [setup] readies
 * the app before it leaves for the login screen.
 */
class ExternalLoginContentPresenter(
    val activityProvider: ActivityLifecycleMonitor,
    val setup: Setup,
) {
    fun interface Setup {
        fun prepare()
    }

    /** The params of the login content shown last; its login route is the fallback for the next. */
    val currentParams = AtomicReference<RequestParams?>(null)

    /** The web login's events: [WebLoginEvent.Started] each time the login activity is started. */
    val events = MutableSharedFlow<WebLoginEvent>(extraBufferCapacity = 8)

    // Lets the work that prepare() started run before the activity is looked up.
    suspend fun step() = yield()

    suspend fun show(request: RequestParams, context: Context, loginSource: LoginEntrypoint.Source) {
        showLoginContentCoroutine(request, context, loginSource)
        currentParams.set(request)
        events.emit(WebLoginEvent.Started)
    }
}
