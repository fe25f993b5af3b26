package app.content

import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import app.databinding.ConnectivityMessageBinding

class ConnectivityMessageMarginUpdater(
    private val binding: ConnectivityMessageBinding,
) : suspend (Insets) -> Unit {
    // Lifts the message above the bottom inset.
    override suspend fun invoke(insets: Insets) {
        binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Set, not added, so insets dispatched again leave it at the current inset.
            this.bottomMargin = insets.bottom
        }
    }
}
