package content.binding

import databinding.WebScreenBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** A new analytics session reloads the page, so that the page reports under it. */
class SessionBlock(
    private val binding: WebScreenBinding,
    private val scope: CoroutineScope,
) : suspend (Unit) -> Unit {
    override suspend fun invoke(p1: Unit) {
        scope.launch(Dispatchers.Main) { binding.webView.reload() }
    }
}
