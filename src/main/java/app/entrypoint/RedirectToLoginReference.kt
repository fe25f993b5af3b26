package app.entrypoint

import app.intercept.LoginRedirect
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Reference to the graph's redirectToLogin(LoginRedirect). Its result type is Any?, the one the
 * reference base class fixes.
 */
class RedirectToLoginReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (LoginRedirect) -> Any? {
    override fun invoke(p1: LoginRedirect): Any? {
        (receiver as EntryPointDependenciesImpl).redirectToLogin(p1)
        return Unit
    }
}
