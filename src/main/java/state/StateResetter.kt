package state

import ui.UiAction
import ui.UiEvent
import ui.UiStateHolder

/** Resets the UI when a content stack starts over: open dialogs and overlays are dismissed. */
class StateResetter(private val uiStateHolder: UiStateHolder) {
    fun resetState() {
        uiStateHolder.uiEvents.value = UiEvent(UiAction.Dismiss)
    }
}
