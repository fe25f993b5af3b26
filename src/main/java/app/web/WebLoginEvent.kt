package app.web

import app.api.ApiResponse

/** What a web login page reports. */
sealed class WebLoginEvent {
    data object Started : WebLoginEvent()

    /** The login page closed; [result] is the site's response, if it sent one. */
    data class Finished(val result: ApiResponse?) : WebLoginEvent()
}
