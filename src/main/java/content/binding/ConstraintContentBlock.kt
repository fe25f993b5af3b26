package content.binding

import androidx.lifecycle.ViewModel
import binder.BinderRegistry
import databinding.ActivityModuleBinding

/** Shows the main screen's content view model in the content area. */
class ConstraintContentBlock(
    private val binding: ActivityModuleBinding,
    private val binder: ConstraintViewModelBinder,
) : suspend (ViewModel?) -> Unit {
    override suspend fun invoke(content: ViewModel?) {
        binding.content.showViewModel(content, binder.getKoin().get<BinderRegistry>())
    }
}
