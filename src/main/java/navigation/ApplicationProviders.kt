package navigation

import services.AppServices
import welbemex.kurogo.application.KurogoApplication

/** Providers over the application; index 3 builds the app services. */
class ApplicationProviders<T>(private val application: KurogoApplication, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        3 -> AppServices(application)
        else -> throw IllegalArgumentException("nothing is provided at $index")
    } as T
}
