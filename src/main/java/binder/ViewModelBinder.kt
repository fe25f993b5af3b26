package binder

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent

/**
 * Binds a view model to its view binding. Everything it starts runs in the given scope, so
 * cancelling the scope unbinds.
 */
interface ViewModelBinder : KoinComponent {
    fun bind(coroutineScope: CoroutineScope, binding: ViewBinding, viewModel: ViewModel)
}
