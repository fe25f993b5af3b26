package content.binding

import app.content.ContentRequest
import databinding.ActivityModuleBinding

/** Hands each (tab index, request) navigation event to the navigator. */
class ConstraintNavigationBlock(
    @Suppress("unused") private val binding: ActivityModuleBinding,
    private val binder: ConstraintViewModelBinder,
) : suspend (Pair<Int, ContentRequest>) -> Unit {
    override suspend fun invoke(event: Pair<Int, ContentRequest>) {
        binder.lazyNavigator.value.navigate(event.first, event.second)
    }
}
