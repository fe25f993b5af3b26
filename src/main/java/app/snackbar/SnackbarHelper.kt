package app.snackbar

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.content.ContentSnackbar
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * Shows snackbars (ContentSnackbar) at the bottom of the current activity. Call on the main
 * thread.
 */
class SnackbarHelper(private val activity: () -> Activity?) {

    /** Shows [message] until the returned handle dismisses it; a tap runs its onClick. */
    fun show(message: Message): Shown {
        val parent = activity()?.findViewById<ViewGroup>(android.R.id.content) ?: return Shown(null)
        val text = TextView(parent.context).apply {
            text = message.text
            gravity = Gravity.CENTER_VERTICAL
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        val snackbar = ContentSnackbar(parent.context, parent, text, ContentSnackbar.ScaleAnimationCallback(text))
        snackbar.duration = BaseTransientBottomBar.LENGTH_INDEFINITE
        message.onClick?.let { onClick -> text.setOnClickListener { onClick() } }
        snackbar.show()
        return Shown(snackbar)
    }

    class Shown(private val snackbar: ContentSnackbar?) {
        fun dismiss() {
            snackbar?.dismiss()
        }
    }

    data class Message(val text: String, val onClick: (() -> Unit)?)
}
