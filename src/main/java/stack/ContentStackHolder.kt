package stack

import app.content.ContentRequest
import app.content.NavigationAction
import app.intercept.HttpRequest
import kotlinx.coroutines.CoroutineScope
import routing.RouteOptions
import tabs.StackSettings
import tabs.TabState

/**
 * Creates the tabs' content stacks for the pipeline controller: a tab state with its own stack, the
 * stack settings that decorate it, and the stack loaded with the tab's root URL.
 */
class ContentStackHolder(
    @JvmField val scope: CoroutineScope,
    private val createContentStack: (Boolean, String) -> ContentStack,
    stackHandler: (Any?) -> Any?,
    private val resultHandler: (Any?) -> Any?,
    private val primary: StackSettings,
    private val secondary: StackSettings,
    private val linkHandler: Any?,
) {
    /** Told about each state of every tab's stack. */
    val renderer = stackHandler

    fun createTabState(isRoot: Boolean, tabId: String): TabState = TabState(tabId, createContentStack(isRoot, tabId))

    fun createPipeline(tabState: TabState): Pipeline =
        Pipeline(tabState.stack, if (tabState.stack.config.isRoot) primary else secondary)

    /** Puts the root request of [url] on the stack, replacing whatever it held. */
    fun createContent(source: ContentStack, url: RouteOptions): ContentStack {
        source.add(ContentRequest(url, HttpRequest(url.getUrl(), null, null, true), NavigationAction.ReplaceEntireStack.INSTANCE))
        return source
    }

    class Pipeline(val source: ContentStack, val decoration: StackSettings)
}
