package state

import content.ReadyState
import kotlinx.coroutines.flow.MutableStateFlow

/** App-wide state of the site in use, shared by the graph's services. */
class SettingsState {
    @JvmField
    val currentSite = MutableStateFlow<Any?>(null)

    /** Set by the app-switch reset until the switch task has run. */
    @JvmField
    val switchPending = MutableStateFlow(false)

    @JvmField
    val loginState = MutableStateFlow<Any?>(null)

    @JvmField
    val session = MutableStateFlow<SiteSession?>(null)

    /** The site's response in force, which the login workflow reads as the current hello. */
    @JvmField
    val siteResponse = MutableStateFlow<Any?>(null)

    @JvmField
    val menuState = MutableStateFlow<Any?>(null)

    @JvmField
    val communicateConfig = MutableStateFlow<Any?>(null)

    @JvmField
    val navigation = NavigationState()

    /** Whether the site's configuration is loaded. */
    @JvmField
    val siteReady = ReadyState()

    @JvmField
    val readiness = DerivedState(siteReady, 2)

    @JvmField
    val contentReady = ReadyState()
}
