package app.login

import app.api.optStringOrNull
import app.auth.LoginResult
import org.json.JSONObject

/** The site's login service, as seen by the login workflow. */
class LoginClient {

    /** One login call: the authority it went to. */
    data class Request(val authorityId: String?)

    /** The answer to [request]; [loginResult] is null when the site sent none. */
    data class Response(val request: Request, val loginResult: LoginResult?) {
        companion object {
            /** The site's [answer] to a sign-in asked for at [referrer]: a completed one signs in at its authority. */
            fun read(answer: JSONObject, referrer: String?): Response {
                val authority = answer.optStringOrNull("authority")
                val result = if (answer.optString("type") != "completed") null else LoginResult(
                    LoginResult.Type.LOGIN, referrer, answer.optBoolean("rememberMe"), authority, answer.optStringOrNull("token"),
                )
                return Response(Request(authority), result)
            }
        }
    }
}
