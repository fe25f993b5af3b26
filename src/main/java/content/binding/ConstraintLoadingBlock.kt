package content.binding

import android.view.View
import databinding.ActivityModuleBinding

/** Shows the loading indicator while the screen is loading. */
class ConstraintLoadingBlock(
    private val binding: ActivityModuleBinding,
    @Suppress("unused") private val binder: ConstraintViewModelBinder,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(loading: Boolean) {
        binding.loading.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
