package app.lifecycle

import kotlinx.coroutines.flow.Flow

/** The lifecycle events of the app's activities. */
class LifecycleEvents(val events: Flow<LifecycleEventHolder>)
