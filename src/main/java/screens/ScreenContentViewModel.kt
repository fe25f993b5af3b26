package screens

import kotlinx.coroutines.CoroutineScope

/** Content of the screen, with what it needs to open links and report its state. */
class ScreenContentViewModel(
    private val scope: CoroutineScope,
    private val environment: Any?,
    private val activityProvider: Any?,
    private val sessionChannel: Any?,
    private val activityGateway: Any?,
    private val contentFlow: Any?,
    private val screenEvents: Any?,
    private val screenState: Any?,
    private val openLink: Any?,
    private val callback: Any?,
    private val task: Any?,
    private val deviceInfo: Any?,
)
