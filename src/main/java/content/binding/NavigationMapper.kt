package content.binding

import app.navigation.BackButton
import kotlinx.coroutines.flow.FlowCollector
import toolbar.ToolbarState

/** transformLatest body: whether the toolbar shows a back button. */
class NavigationMapper : suspend (FlowCollector<Boolean>, ToolbarState) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, toolbar: ToolbarState) {
        collector.emit(toolbar.navigationButton is BackButton)
    }
}
