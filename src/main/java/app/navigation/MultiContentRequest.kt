package app.navigation

import app.content.ContentTabConfiguration
import kotlinx.coroutines.flow.Flow

/** A tab handed to the tab UI: its configuration and its badges. */
class MultiContentRequest(
    @JvmField val config: ContentTabConfiguration,
    @JvmField val badgeFlow: Flow<*>,
    /** Keeps the tab's page from reloading when the tab is shown again. */
    @JvmField val suppressReload: Boolean = false,
)
