package content.urlscheme

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import welbemex.kurogo.activity.SettingsActivity
import welbemex.kurogo.application.KurogoApplication

/** Opens the settings screen for the kgonative command "viewinsettings". */
class ViewInSettingsBlock(@Suppress("UNUSED_PARAMETER") owner: NativeUrlSchemeHandler) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val context = KurogoApplication.appContext
        // Started from the application context, so it needs a task of its own.
        val intent = Intent(context, SettingsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        withContext(Dispatchers.Main) { context.startActivity(intent) }
    }
}
