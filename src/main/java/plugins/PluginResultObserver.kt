package plugins

import app.core.activity.ActivityResult

/** onEach action that delivers each plugin result to the dispatcher. */
class PluginResultObserver(private val dispatcher: PluginResultDispatcher) : suspend (ActivityResult) -> Unit {
    override suspend fun invoke(result: ActivityResult) = dispatcher.dispatch(result)
}
