/*
 * Lets showLoginSplash be passed as a no-argument function value; invoke casts the receiver to
 * EntryPointDependenciesImpl and calls it.
 */
package app.entrypoint

import kotlin.jvm.internal.FunctionReferenceImpl

/** Reference to the graph's showLoginSplash(). */
class ShowLoginSplashReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke() {
        (receiver as EntryPointDependenciesImpl).showLoginSplash()
    }
}
