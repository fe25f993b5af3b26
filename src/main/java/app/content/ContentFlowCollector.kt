/*
 * Collects the host repository's site responses and turns each into screen state. Every emission
 * first clears the loading flag, and a null response only sets an error. Otherwise the state
 * holder gets the theme, tabs, menus and a cleared error. Then one of two paths runs: a single
 * enabled, unsuppressed tab is built from its URL in the host's scope, or the whole response goes
 * to the host's applyResponse.
 */
package app.content

import app.api.ApiResponse
import app.screen.ScreenError
import app.tabs.TabsViewModel
import routing.UrlRouter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ContentFlowCollector(
    private val host: ContentNavigationController,
    private val tabsViewModel: TabsViewModel,
) {
    suspend operator fun invoke() {
        host.siteRequestRepository.responses.collect(ContentStateEmitter(host, tabsViewModel))
    }

    private class ContentStateEmitter(
        private val host: ContentNavigationController,
        private val tabsViewModel: TabsViewModel,
    ) : FlowCollector<ApiResponse?> {
        override suspend fun emit(value: ApiResponse?) {
            val stateHolder = host.stateHolder
            // Cleared before the null check, so a missing response also ends loading.
            host.loading.emit(false)
            if (value == null) {
                stateHolder.error.value = ScreenError(0)
                return
            }
            stateHolder.siteTheme.value = host.siteTheme
            stateHolder.tabsViewModel.value = tabsViewModel
            // The screen shows the tabs.
            host.screenViewModel.content.value = host.tabbedContentViewModel
            stateHolder.userMenu.value = host.userMenuPresenter
            stateHolder.navigationMenu.value = host.navigationMenuViewModel
            stateHolder.error.value = null
            val singleTab = value.singleTab
            if (singleTab != null && singleTab.enabled && !singleTab.suppressed) {
                // A single-tab setup shows one tab built from its URL.
                host.scope.launch {
                    val url = UrlRouter.parse(value.singleTab?.url)
                    // A missing or unparsable URL gives an empty tab list, so the tabs are still
                    // updated, just with none.
                    val tabs = url?.let { listOf(ContentTabConfiguration("", "", it, "")) } ?: emptyList()
                    host.updateTabs(tabs, false)
                }
                return
            }
            host.applyResponse(value)
        }
    }
}
