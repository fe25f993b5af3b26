package progress

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import requests.ContentRequestSpec

/** Tracks content loading: the requests shown, and whether the user is logged in. */
class ProgressTracker(val contentFlow: () -> Flow<ContentRequestSpec>, val loggedIn: MutableStateFlow<Boolean>)
