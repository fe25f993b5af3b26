package app.entrypoint

import app.content.ContentRequest
import kotlin.jvm.internal.FunctionReferenceImpl

/** Reference to the graph's requestSwitchTab(tab index, request). */
class RequestSwitchTabReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Int?, ContentRequest) -> Any? {
    // A function reference's result type is Any?, as for every Kotlin reference class.
    override fun invoke(p1: Int?, p2: ContentRequest): Any? = (receiver as EntryPointDependenciesImpl).requestSwitchTab(p1, p2)
}
