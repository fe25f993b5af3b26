package location

import android.app.Activity
import app.content.ContentRequest

/** Routes links from outside the site to the content presenter, asking for the activity at call time. */
class ExternalLinkRouter(
    val siteState: Any?,
    val activitySource: suspend () -> Activity,
    val show: (ContentRequest) -> Unit,
    val callbacks: Any?,
)
