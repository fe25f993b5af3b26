/*
 * Posts each toast to the main looper, so background threads can show text.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import welbemex.kurogo.application.KurogoApplication

/** Shows toasts; callable from any thread. */
object Toaster {
    fun show(text: String) {
        Handler(Looper.getMainLooper()).post {
            // Uses the application context, so no activity needs to be alive.
            Toast.makeText(KurogoApplication.appContext, text, Toast.LENGTH_LONG).show()
        }
    }
}
