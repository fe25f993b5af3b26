/*
 * Resolves a binder for the controller held by a WebContentViewModel and binds it into the browser
 * control layout, reading the registry's current value on each call and binding into the scope
 * given at construction.
 */
package content.binding

import databinding.BrowserControlBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal class BrowserControlBindSuspend(
  private val binder: WebViewBinder,
  private val viewModel: WebContentViewModel,
  private val scope: CoroutineScope,
  private val binding: BrowserControlBinding
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) = coroutineScope {
    val registry = binder.registry.value
    // Lookup is keyed by exact runtime class, so a controller type without its own registered
    // factory throws.
    val binderFactory =
      registry.factories[viewModel.controller.javaClass]
        ?: throw Exception("Unhandled ViewModel type: ${viewModel.controller.javaClass}, actual ViewModel: ${viewModel.controller}")
    binderFactory().bind(scope, binding, viewModel.controller)
  }
}
