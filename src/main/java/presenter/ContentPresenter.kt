package presenter

import android.app.Dialog
import app.content.ContentRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Presents content requests outside the tabs, in a modal (the internal and the login presenter).
 * The screen shows [pendingRequests]; [current] is the modal now shown.
 */
class ContentPresenter(private val scope: CoroutineScope) {
    private val requests = MutableSharedFlow<ContentRequest>(replay = 1, extraBufferCapacity = 16)

    @JvmField
    val pendingRequests: SharedFlow<ContentRequest> = requests

    /** A dialog shown for the presented content, if any. */
    var dialog: Dialog? = null

    @Volatile
    private var modal: Modal? = null

    fun show(request: ContentRequest) {
        modal = Modal(request, scope)
        requests.tryEmit(request)
    }

    fun current(): Modal? = modal

    /** The modal showing [request]; [expanded] is false while it is collapsed. */
    inner class Modal(val request: ContentRequest, val scope: CoroutineScope) {
        private val mutableExpanded = MutableStateFlow<Boolean?>(true)
        val expanded: StateFlow<Boolean?> = mutableExpanded

        suspend fun dismiss() {
            if (modal === this) modal = null
            dialog?.dismiss()
            dialog = null
        }
    }
}
