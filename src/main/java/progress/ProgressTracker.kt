package progress

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** Tracks content loading: the requests shown, and whether the user is logged in. */
class ProgressTracker(val contentFlow: () -> Flow<*>, val loggedIn: MutableStateFlow<Boolean>)
