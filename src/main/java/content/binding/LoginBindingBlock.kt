package content.binding

import androidx.lifecycle.asFlow
import binder.BinderRegistry
import databinding.LoginBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Shows the navigation view model's current view model in the binding's container; each new one
 * replaces the last, which is unbound.
 */
class LoginBindingBlock(
    private val viewModel: NavigationViewModel,
    private val binder: LoginViewModelBinder,
    private val binding: LoginBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val registry = binder.getKoin().get<BinderRegistry>()
        viewModel.liveViewModel.asFlow().collectLatest { binding.container.showViewModel(it, registry) }
    }
}
