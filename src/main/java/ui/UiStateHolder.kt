package ui

import kotlinx.coroutines.flow.MutableStateFlow

/** UI state shared across screens: the last UI event and the request being shown. */
class UiStateHolder {
    @JvmField
    val uiEvents = MutableStateFlow<UiEvent?>(null)

    @JvmField
    val currentRequest = MutableStateFlow<Any?>(null)
}
