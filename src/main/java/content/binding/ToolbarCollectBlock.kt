package content.binding

import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import databinding.ActivityModuleBinding

/** Shows the toolbar's up button when the toolbar has a back button. */
class ToolbarCollectBlock(private val binding: ActivityModuleBinding) : suspend (Pair<Boolean, Insets>) -> Unit {
    override suspend fun invoke(state: Pair<Boolean, Insets>) {
        val activity = binding.root.context as? AppCompatActivity ?: return
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(state.first)
    }
}
