package request

import content.binding.WebContentViewModel
import kotlinx.coroutines.CoroutineScope

/** One page entry of a pipeline: its scope and the web content view model shown for it. */
internal class PipelineEntry(@JvmField val scope: CoroutineScope) {
    @JvmField
    var webContentViewModel: WebContentViewModel? = null
}
