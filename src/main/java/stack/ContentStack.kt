package stack

import app.content.ContentRequestPair
import app.content.NavigationAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import stackconfig.StackConfig

/**
 * The navigation stack of one tab. Each added request changes the stack by its navigation action,
 * and the request on top is what the tab shows.
 */
class ContentStack(
    scope: CoroutineScope,
    @JvmField val config: StackConfig,
    stackId: String,
    private val resetState: () -> Unit,
) {
    /** Key of this stack; requests naming another key belong to another tab. */
    @JvmField
    val stackKey: String? = stackId

    private val mutableState = MutableStateFlow<ContentStackState?>(null)

    /** Null while the stack is empty. */
    @JvmField
    val state: StateFlow<ContentStackState?> = mutableState.asStateFlow()

    private val size = MutableStateFlow(0)

    /** Number of entries; 1 means only the root is shown. */
    @JvmField
    val stackSize: StateFlow<Int> = size.asStateFlow()

    /** The request on top of the stack, each time another entry comes on top (a reload too). */
    val content: Flow<ContentRequestPair> =
        mutableState.mapNotNull { it?.content }.distinctUntilChanged { old, new -> old === new }.map { it.request }

    private fun update(transform: (List<StackEntry>) -> List<StackEntry>) {
        synchronized(mutableState) {
            val entries = transform(mutableState.value?.entries.orEmpty())
            mutableState.value = if (entries.isEmpty()) null else ContentStackState(entries)
            size.value = entries.size
        }
    }

    fun add(request: ContentRequestPair) {
        val entry = StackEntry(request)
        update { entries ->
            when (val action = request.getAction()) {
                is NavigationAction.ReplaceStackHeadEntry -> entries.dropLast(1) + entry
                is NavigationAction.ReplaceEntireStack -> listOf(entry)
                is NavigationAction.NavigateNone -> entries
                is NavigationAction.PopStackToEntry -> {
                    // The last entry the matcher accepts goes, with everything above it.
                    val index = entries.indexOfLast { action.matcher.invoke(request, it.request) == true }
                    (if (index >= 0) entries.take(index) else entries) + entry
                }
                // The page on top asked for again is reloaded in place.
                else -> if (entries.lastOrNull()?.request == request) entries.dropLast(1) + entry else entries + entry
            }
        }
    }

    /** Pops the top entry; false when only the root (or nothing) is left. */
    fun goBack(): Boolean {
        var popped = false
        update { entries ->
            if (entries.size > 1) {
                popped = true
                entries.dropLast(1)
            } else {
                entries
            }
        }
        return popped
    }

    /** Returns to the root entry and resets the screen state. */
    fun close() {
        update { it.take(1) }
        resetState()
    }
}
