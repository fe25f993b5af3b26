/*
 * Lets signOutAppLock be passed as a suspending one-argument function; invoke casts the receiver
 * to EntryPointDependenciesImpl and runs the call to completion before returning.
 */
package app.entrypoint

import kotlin.jvm.internal.FunctionReferenceImpl

/** Reference to the graph's suspending signOutAppLock(List). */
class SignOutAppLockReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), suspend (List<String>) -> Any? {
    override suspend fun invoke(p1: List<String>) {
        (receiver as EntryPointDependenciesImpl).signOutAppLock(p1)
    }
}
