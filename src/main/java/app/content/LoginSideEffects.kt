/*
 * Runs post-login work in a coroutine launched on the given scope: an optional biometric key, then
 * the login hooks, then the token handler.
 */
package app.content

import app.auth.LoginResult
import app.login.LoginHooks
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class LoginSideEffects(
    private val scope: CoroutineScope,
    private val loginResult: LoginResult,
    private val workflow: LoginWorkflowDependencies,
) {
    fun start(): Job =
        scope.launch {
            workflow.run {
                loginResult.run {
                    if (rememberMe) {
                        generateNewBiometricKey.generate()
                    }
                    // Wait until the login hooks are done with the result before handing it on.
                    val handled = CompletableDeferred<Unit>()
                    LoginHooks.process(this) { handled.complete(Unit) }
                    // The token handler runs only after the hooks call back, so it always sees the
                    // result after hook processing.
                    handled.await()
                    loginTokenHandler.invoke(this)
                }
            }
        }
}
