package splash

import kotlinx.coroutines.CoroutineScope

/** Schedules splash display in the given scope. */
class SplashScheduler(val scope: CoroutineScope)
