package app.entrypoint

import biometrics.BiometricPrompter
import device.DeviceHeaders
import state.ModuleProvider

/** The graph's objects around the app lock. */
class AppLockGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        0 -> DeviceHeaders(AppGraphProviders(dependencies, 0), dependencies.deviceIdentity)
        1 -> ModuleProvider()
        2 -> BiometricPrompter(dependencies.appContext)
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T
}
