package events

import kotlinx.coroutines.flow.MutableSharedFlow

/** The analytics session. [changes] emits whenever the session changes, e.g. on sign-in. */
class Session {
    val changes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}
