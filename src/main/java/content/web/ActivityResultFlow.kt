/*
 * Passes through only activity results whose request code matches the given one, collecting the
 * source again for each collector and keeping its order.
 */
package content.web

import app.core.activity.ActivityResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityResultFlow(
    private val activityResult: Flow<ActivityResult>,
    private val requestCode: Int
) : Flow<ActivityResult> {
    override suspend fun collect(collector: FlowCollector<ActivityResult>) {
        activityResult.collect { result ->
            if (result.requestCode == requestCode) {
                collector.emit(result)
            }
        }
    }
}
