package content

import app.content.ContentRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Tells the owner of one stack's handlers which requests went onto the stack. */
class ContentCallbacks {
    private val mutableAdded = MutableSharedFlow<ContentRequest>(extraBufferCapacity = 16)
    val added: SharedFlow<ContentRequest> = mutableAdded

    fun onAdded(request: ContentRequest) {
        mutableAdded.tryEmit(request)
    }
}
