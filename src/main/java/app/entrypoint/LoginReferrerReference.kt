package app.entrypoint

import kotlin.jvm.internal.PropertyReference0Impl

/** Reference to the graph's loginReferrer: the route that was asked for when login interrupted it. */
class LoginReferrerReference(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? = (receiver as EntryPointDependenciesImpl).loginReferrer
}
