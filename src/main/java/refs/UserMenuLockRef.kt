/*
 * Passes each visibility flag to the receiver's app lock splash update; a receiver other than
 * EntryPointDependenciesImpl makes the cast throw.
 */
package refs

import app.entrypoint.EntryPointDependenciesImpl

/** Bound reference to the graph's updateAppLockSplashForUserMenu(visible). */
class UserMenuLockRef(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        (receiver as EntryPointDependenciesImpl).updateAppLockSplashForUserMenu(visible)
    }
}
