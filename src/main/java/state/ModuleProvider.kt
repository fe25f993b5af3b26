package state

import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.application.KurogoApplication

/** Gives the module screen when it is the activity in front, else null. */
class ModuleProvider {
    fun get(): ModuleActivity? = KurogoApplication.instance.currentActivity as? ModuleActivity
}
