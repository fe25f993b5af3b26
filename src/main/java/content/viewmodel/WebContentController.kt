package content.viewmodel

import kotlinx.coroutines.flow.Flow

/**
 * The controller of a web content screen: the actions it asks of the page shown.
 */
interface WebContentController {
    val stateFlow: Flow<Action>

    enum class Action { REFRESH, GO_BACK, NAVIGATE, CLOSE }
}
