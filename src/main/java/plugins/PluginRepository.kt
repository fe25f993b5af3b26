package plugins

import app.core.activity.ActivityResult
import kotlinx.coroutines.flow.MutableSharedFlow

/** Where native plugins post their results; the graph forwards them to the dispatcher. */
class PluginRepository {
    val pluginResults = MutableSharedFlow<ActivityResult>(extraBufferCapacity = 8)
}
