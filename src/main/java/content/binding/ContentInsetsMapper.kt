package content.binding

import android.os.Build
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * transformLatest body: whether the screen's content takes the bottom inset itself. The tabbed
 * content does below API 29 (it pads its own root), so the screen then needs no bottom padding.
 */
class ContentInsetsMapper : suspend (FlowCollector<Boolean>, ViewModel?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, content: ViewModel?) {
        collector.emit(content is TabbedContentViewModel && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
    }
}
