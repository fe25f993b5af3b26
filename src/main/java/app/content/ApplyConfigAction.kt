package app.content

import app.api.ApiResponse

/** The login changed the site's configuration: apply [config]. */
data class ApplyConfigAction(val config: ApiResponse) : LoginAction()
