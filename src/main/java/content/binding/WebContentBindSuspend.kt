/*
 * Finds the binder factory registered for the exact class of a WebContentViewModel's source and
 * binds that source into the web screen layout, within the scope given at construction.
 */
package content.binding

import databinding.WebScreenBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal class WebContentBindSuspend(
  val binder: WebViewBinder,
  val viewModel: WebContentViewModel,
  val scope: CoroutineScope,
  val binding: WebScreenBinding
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(p1: CoroutineScope) = coroutineScope {
    val registry = binder.registry.value
    val binderFactory =
      registry.factories[viewModel.source.javaClass]
        ?: throw Exception("Unhandled ViewModel type: ${viewModel.source.javaClass}, actual ViewModel: ${viewModel.source}")
    binderFactory().bind(scope, binding, viewModel.source)
  }
}
