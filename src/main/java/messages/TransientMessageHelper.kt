/*
 * Posts each show and each dismiss to the main thread, so they run there in call order. A dismiss
 * that runs before its show sets a flag that makes the show skip itself, and the shown list lets
 * clear dismiss every snackbar still tracked.
 */
package messages

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows transient messages as snackbars on the current activity. Callers may be on any thread: the
 * views are touched on the main thread.
 */
class TransientMessageHelper(private val activity: () -> Activity?) {
    private val main = Handler(Looper.getMainLooper())
    private val shown = mutableListOf<Snackbar>()

    fun show(message: Message): ActiveDialog {
        var snackbar: Snackbar? = null
        var dismissed = false
        main.post {
            // Without an activity or content view the message is dropped, and the returned handle
            // then does nothing.
            val root = activity()?.findViewById<View>(android.R.id.content) ?: return@post
            if (dismissed) return@post
            // A message with an action stays until dismissed; one without goes away after the long
            // duration.
            val bar = Snackbar.make(root, message.text, if (message.action != null) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG)
            message.action?.let { action -> bar.setAction(action.label) { action.onClick() } }
            shown += bar
            snackbar = bar
            bar.show()
        }
        return ActiveDialog {
            main.post {
                dismissed = true
                snackbar?.let {
                    shown -= it
                    it.dismiss()
                }
            }
        }
    }

    /** Dismisses every message shown. */
    fun clear() {
        main.post {
            shown.forEach { it.dismiss() }
            shown.clear()
        }
    }

    data class Message @JvmOverloads constructor(val text: String, val tone: Tone = Tone.Neutral, val action: Action? = null)

    data class Action(val label: String, val onClick: () -> Unit)

    enum class Tone { Neutral }
}
