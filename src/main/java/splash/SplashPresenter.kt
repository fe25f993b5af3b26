package splash

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/** Shows the splash until the screen reports it is ready, and again whenever it stops being ready. */
class SplashPresenter(scope: CoroutineScope, readiness: () -> Any?, show: (Boolean) -> Any?) {
    init {
        scope.launch {
            @Suppress("UNCHECKED_CAST")
            (readiness() as Flow<Boolean>).distinctUntilChanged().collect { ready -> show(!ready) }
        }
    }
}
