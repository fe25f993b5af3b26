package livedata

import androidx.lifecycle.MediatorLiveData
import content.web.PageContent

/**
 * Feeds one source of the toolbar-title mediator: variant 0 takes a page (its title), any other
 * variant takes a title as it comes.
 */
class loginStateObserver(
    private val mediator: MediatorLiveData<Any?>,
    private val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        mediator.value = if (variant == 0) (p1 as PageContent?)?.title else p1
    }
}
