package app.entrypoint

import biometrics.BiometricPrompter
import device.DeviceHeaders
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import state.ModuleProvider
import theme.SiteTheme

/** The graph's objects around the app lock. */
class AppLockGraphProviders<T>(private val dependencies: EntryPointDependenciesImpl, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        0 -> DeviceHeaders(AppGraphProviders(dependencies, 0), dependencies.deviceIdentity)
        1 -> ModuleProvider()
        2 -> BiometricPrompter(dependencies.appContext)
        // The colours of the site's response; the default ones until it is loaded.
        3 -> dependencies.siteRequestRepository.state.map { it?.appearance?.theme ?: SiteTheme() }.distinctUntilChanged()
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T
}
