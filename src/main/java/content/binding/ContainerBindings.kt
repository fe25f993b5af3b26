package content.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import binder.BinderRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext

/**
 * Shows [viewModel] in this container: its layout is inflated and its binder bound in a scope of
 * its own, which the next call (or the caller's cancellation) ends. Null just clears the container.
 */
internal suspend fun ViewGroup.showViewModel(viewModel: ViewModel?, registry: BinderRegistry) {
    (getTag(id) as? CoroutineScope)?.cancel()
    setTag(id, null)
    removeAllViews()
    if (viewModel == null) return
    val inflate = registry.inflaters[viewModel.javaClass]
        ?: throw Exception("Unhandled ViewModel type: ${viewModel.javaClass}, actual ViewModel: $viewModel")
    val bind = registry.factories[viewModel.javaClass]
        ?: throw Exception("Unhandled ViewModel type: ${viewModel.javaClass}, actual ViewModel: $viewModel")
    val context = currentCoroutineContext()
    val scope = CoroutineScope(context + Job(context[Job]))
    setTag(id, scope)
    bind().bind(scope, inflate(LayoutInflater.from(this.context), this, true), viewModel)
}
