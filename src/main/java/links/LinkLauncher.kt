package links

import android.app.Activity

/** Launches resolved links from the activity in front. */
class LinkLauncher(val resolver: LinkResolver, val activitySource: suspend () -> Activity)
