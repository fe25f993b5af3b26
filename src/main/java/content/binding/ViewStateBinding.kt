package content.binding

import kotlinx.coroutines.flow.MutableStateFlow
import routing.ViewResult

/** A screen waiting for a result: its loading flag, and the callback the result goes to. */
class ViewStateBinding(
    @JvmField val loadingState: MutableStateFlow<Boolean>,
    @JvmField val callback: (ViewResult) -> Unit,
)
