package requests

import state.SettingsState

/** The site's state and session, as the graph's settings hold them. */
class SiteRepository(settings: SettingsState) {
    val siteState = settings.currentSite
    val sessionState = settings.session
}
