package useragent

import android.webkit.WebSettings
import welbemex.kurogo.application.KurogoApplication

object UserAgent {
    /** The web views' user agent: the system web view's own, naming the app and its version. */
    @JvmStatic
    fun getUserAgent(): String {
        val version = KurogoApplication.versionName?.takeIf { it.isNotBlank() }?.let { "/$it" }.orEmpty()
        return "${WebSettings.getDefaultUserAgent(KurogoApplication.appContext)} Kurogo${version.replace(" ", "_")}"
    }
}
