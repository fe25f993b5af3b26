/*
 * Puts the display's toolbar image on the current activity's action bar. The image is fetched
 * again each time the activity or the image URL changes.
 */
package display

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** Shows the display's toolbar image, fetched from the site, as the logo of the screen's toolbar. */
class ToolbarLogo(private val activities: Flow<AppCompatActivity?>, private val display: Flow<DisplayUpdater.Display>) {
    suspend operator fun invoke() {
        // The cast throws if toolbarImages holds anything but a String or null.
        // distinctUntilChanged keeps a repeated URL from being fetched again.
        val urls = display.map { it.toolbarImages as String? }.distinctUntilChanged()
        // combine waits until both an activity and a URL have arrived. collectLatest cancels a
        // fetch still running when a newer pair comes in.
        combine(activities.filterNotNull(), urls, ::Pair).collectLatest { (activity, url) ->
            val logo = url?.let { SiteImages.fetch(activity, it) }
            withContext(Dispatchers.Main) {
                // A null URL or a failed fetch gives a null logo. Both logo display and the home
                // area are then turned off, so the bar shows no empty slot.
                activity.supportActionBar?.run {
                    setLogo(logo)
                    setDisplayUseLogoEnabled(logo != null)
                    setDisplayShowHomeEnabled(logo != null)
                }
            }
        }
    }
}
