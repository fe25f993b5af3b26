package content.binding

import app.navigation.BackButton
import kotlinx.coroutines.flow.FlowCollector
import toolbar.ToolbarState

/** transformLatest body: whether the toolbar shows a back button. */
class NavigationMapper : suspend (FlowCollector<Boolean>, ToolbarState) -> Unit {
    override suspend fun invoke(p1: FlowCollector<Boolean>, p2: ToolbarState) {
        p1.emit(p2.navigationButton is BackButton)
    }
}
