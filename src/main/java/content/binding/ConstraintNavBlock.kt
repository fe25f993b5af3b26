package content.binding

import androidx.lifecycle.ViewModel
import binder.BinderRegistry
import databinding.ActivityModuleBinding

/** Shows the main screen's content view model in the content area. */
class ConstraintNavBlock(
    private val binding: ActivityModuleBinding,
    private val binder: ConstraintViewModelBinder,
) : suspend (ViewModel?) -> Unit {
    override suspend fun invoke(p1: ViewModel?) {
        binding.content.showViewModel(p1, binder.getKoin().get<BinderRegistry>())
    }
}
