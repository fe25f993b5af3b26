package content.binding

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import org.koin.core.component.KoinComponent

/** Shows each view model in [container] with the binder the registry names for it; null clears it. */
class ContainerBlock(private val container: ViewGroup, private val binder: KoinComponent) : suspend (ViewModel?) -> Unit {
    override suspend fun invoke(viewModel: ViewModel?) {
        container.showViewModel(viewModel, binder.getKoin().get())
    }
}
