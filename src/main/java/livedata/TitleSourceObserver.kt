package livedata

import androidx.lifecycle.MediatorLiveData
import content.web.PageContent

/**
 * Feeds one source of the toolbar-title mediator: variant 0 takes a page's title (a page without
 * one changes nothing), any other variant takes a title as it comes.
 */
class TitleSourceObserver(
    private val mediator: MediatorLiveData<Any?>,
    private val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (variant != 0) {
            mediator.value = value
            return
        }
        (value as PageContent?)?.title?.let { mediator.value = it }
    }
}
