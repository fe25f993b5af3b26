package defaults

import activity.ActivityLifecycleMonitor
import welbemex.kurogo.application.KurogoApplication

/** Provider with no captures; index 2 builds the activity monitor on the running application. */
class LifecycleDefaults<T>(private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        2 -> ActivityLifecycleMonitor(KurogoApplication.instance)
        else -> throw IllegalArgumentException("no lifecycle default at $index")
    } as T
}
