package content.binding

import android.view.View
import binder.BinderRegistry
import databinding.ActivityModuleBinding

/** Shows the auth overlay above the screen, or hides it when there is none. */
class ConstraintOverlayBlock(
    private val binding: ActivityModuleBinding,
    private val binder: ConstraintViewModelBinder,
) : suspend (AuthViewModel?) -> Unit {
    override suspend fun invoke(overlay: AuthViewModel?) {
        binding.overlay.visibility = if (overlay != null) View.VISIBLE else View.GONE
        binding.overlay.showViewModel(overlay, binder.getKoin().get<BinderRegistry>())
    }
}
