package plugins

import app.core.activity.ActivityResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Passes plugin results on to their listeners; results are collected in [scope]. */
class PluginResultDispatcher(val scope: CoroutineScope) {
    private val mutableResults = MutableSharedFlow<ActivityResult>()
    val results: SharedFlow<ActivityResult> = mutableResults

    suspend fun dispatch(result: ActivityResult) = mutableResults.emit(result)
}
