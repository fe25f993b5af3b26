package app.model

import app.api.ApiResponse

/** The web login ended with the user logged in. */
fun isCompleted(response: ApiResponse): Boolean = response.type == ApiResponse.Type.COMPLETED

/** The user left the web login without logging in. */
fun isAborted(response: ApiResponse): Boolean = response.type == ApiResponse.Type.ABORTED

/** The login changed the site's configuration. */
fun isConfigUpdate(response: ApiResponse): Boolean = response.type == ApiResponse.Type.CONFIG_UPDATE
