package content

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the content screen has its first content. */
class ReadyState {
    val ready = MutableStateFlow(false)
}
