/*
 * Rebuilds a tabbed container for a new view model by clearing it, inflating a child content
 * layout into it and binding a registry-supplied binder for a NavigationViewModel into that child.
 */
package content.binding

import androidx.lifecycle.ViewModel
import binder.FlowBindings
import databinding.ContentViewModelBinding
import databinding.TabbedContentBinding
import kotlinx.coroutines.coroutineScope

internal class TabbedContentBindSuspend(
  private val binding: TabbedContentBinding,
  private val binder: TabbedContentBinder,
) : suspend (ViewModel) -> Unit {
  override suspend fun invoke(viewModel: ViewModel) {
    // Clearing first means only the freshly inflated child remains in the container.
    binding.container.removeAllViews()

    when (viewModel) {
      is NavigationViewModel -> bindNavigation(viewModel)
      else -> TODO("In TabbedContentViewModelBinder: unhandled ViewModel type: $viewModel")
    }
  }

  private suspend fun bindNavigation(viewModel: NavigationViewModel) {
    val childBinding = FlowBindings.inflateInto(binding.container, ContentViewModelBinding::inflate)
    // coroutineScope keeps this call suspended until every coroutine the binder launches in this
    // scope finishes.
    coroutineScope {
      val registry = binder.registry.value
      val binderFactory = registry.factories[viewModel.javaClass]
        ?: throw Exception("Unhandled ViewModel type: ${viewModel.javaClass}, actual ViewModel: ${viewModel}")
      binderFactory().bind(this, childBinding, viewModel)
    }
  }
}
