package app.login

import app.auth.LoginResult

/** The site's login service, as seen by the login workflow. */
class LoginClient {

    /** One login call: the authority it went to. */
    data class Request(val authorityId: String?)

    /** The answer to [request]; [loginResult] is null when the site sent none. */
    data class Response(val request: Request, val loginResult: LoginResult?)
}
