package app.content

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Opens URLs in the external browser, from the activity in front. */
class ExternalBrowserContentOpener(
    private val scope: CoroutineScope,
    val activityProvider: suspend () -> Activity,
) {
    fun open(url: String) {
        scope.launch { ExternalBrowserOpenCoroutine(this@ExternalBrowserContentOpener, url).open() }
    }
}
