package content.binding

import android.view.View
import binder.BinderRegistry
import databinding.ActivityModuleBinding

/** Shows the auth overlay above the screen, or hides it when there is none. */
class ConstraintFlagBlock(
    private val binding: ActivityModuleBinding,
    private val binder: ConstraintViewModelBinder,
) : suspend (AuthViewModel?) -> Unit {
    override suspend fun invoke(p1: AuthViewModel?) {
        binding.overlay.visibility = if (p1 != null) View.VISIBLE else View.GONE
        binding.overlay.showViewModel(p1, binder.getKoin().get<BinderRegistry>())
    }
}
