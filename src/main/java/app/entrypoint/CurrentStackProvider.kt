package app.entrypoint

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import stack.ContentStack
import tabs.TabState

/** Gives the content stack of the tab that is current. */
class CurrentStackProvider(private val tabStates: Flow<TabState>) {
    suspend fun get(): ContentStack = tabStates.first().stack
}
