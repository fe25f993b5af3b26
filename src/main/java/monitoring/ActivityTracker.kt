/*
 * Sends each lifecycle event it is handed to the debug log.
 */
package monitoring

import androidx.lifecycle.Lifecycle
import logging.Logger

/** Logs the activity lifecycle. */
class ActivityTracker {
    fun track(event: Lifecycle.Event) {
        Logger.debug("activity lifecycle: $event")
    }
}
