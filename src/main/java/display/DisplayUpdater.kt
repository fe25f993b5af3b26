package display

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Gathers what the module screen's chrome shows: toolbar images and preferences, badges, the user,
 * the loaded content and the toolbar state. Writes are serialised on [lock].
 */
class DisplayUpdater(
    private val toolbarImages: Flow<Any?>,
    private val toolbarPreferences: Flow<Any?>,
    private val badgeState: Flow<Any?>,
    private val user: Flow<Any?>,
    private val lock: Any,
) {
    data class Display(
        val content: Triple<Any?, Any?, Any?>? = null,
        val toolbar: Any? = null,
        val toolbarImages: Any? = null,
        val toolbarPreferences: Any? = null,
        val badges: Any? = null,
        val user: Any? = null,
    )

    private val mutableDisplay = MutableStateFlow(Display())
    val display: StateFlow<Display> = mutableDisplay

    private fun change(transform: (Display) -> Display) {
        synchronized(lock) { mutableDisplay.value = transform(mutableDisplay.value) }
    }

    fun update(content: Triple<Any?, Any?, Any?>) = change { it.copy(content = content) }

    fun updateToolbar(toolbar: Any?) = change { it.copy(toolbar = toolbar) }

    /** Follows the chrome's inputs until the calling coroutine is cancelled. */
    suspend fun observe() = coroutineScope {
        launch { toolbarImages.collect { value -> change { it.copy(toolbarImages = value) } } }
        launch { toolbarPreferences.collect { value -> change { it.copy(toolbarPreferences = value) } } }
        launch { badgeState.collect { value -> change { it.copy(badges = value) } } }
        launch { user.collect { value -> change { it.copy(user = value) } } }
    }
}
