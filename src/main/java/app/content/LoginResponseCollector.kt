/*
 * Turns a login client response into a login or logout log event and then runs the side effects of
 * the login result. collect picks the event from the result type and labels its origin through the
 * authority lookup. When a result is present, it starts LoginSideEffects inside coroutineScope, so
 * collect returns only after that launched work finishes.
 */
package app.content

import app.auth.LoginResult
import app.logging.LogEvent
import app.login.LoginClient
import kotlinx.coroutines.coroutineScope

internal class LoginResponseCollector(private val workflow: LoginWorkflowDependencies) {
        suspend fun collect(response: LoginClient.Response) {
            val loginResult = response.loginResult
            val authorityId = response.request.authorityId
            // A null result or any other type logs nothing, and a null result also skips the side
            // effects below.
            when (loginResult?.type) {
                LoginResult.Type.LOGIN -> {
                    // The label is "external" only when the authority is found and flagged
                    // external, so an unknown authority counts as "internal". A missing referrer
                    // becomes an empty string.
                    val event = LogEvent.Login(
                        loginResult!!.referrer ?: "",
                        if (workflow.findAuthority.invoke(authorityId)?.isExternal == true) "external" else "internal",
                        workflow.logContext.get(),
                    )
                    workflow.logger.log(event, workflow.logContext.get().sendImmediately == true)
                }
                LoginResult.Type.LOGOUT -> {
                    val event = LogEvent.Logout(
                        loginResult!!.referrer ?: "",
                        if (workflow.findAuthority.invoke(authorityId)?.isExternal == true) "external" else "internal",
                        workflow.logContext.get(),
                    )
                    workflow.logger.log(event, workflow.logContext.get().sendImmediately == true)
                }
                else -> {}
            }
            loginResult?.let { result ->
                coroutineScope {
                    LoginSideEffects(
                        scope = this,
                        loginResult = result,
                        workflow = workflow,
                    ).start()
                }
            }
        }
    }
