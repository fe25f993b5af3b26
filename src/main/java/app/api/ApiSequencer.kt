package app.api

import app.content.ContentPipelineController
import app.repository.SiteRequestRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Fronts the site's responses for the screen: the current response, the site settings
 * ([configRequest].state) and the loading of a tab when it is selected or requested again.
 */
class ApiSequencer(
    @JvmField val scope: CoroutineScope,
    @JvmField val configRequest: SiteRequestRepository,
    private val pipelineController: ContentPipelineController,
) {
    val currentResponse = configRequest.responses

    /** Shows tab [index]; a repeated request ([reset]) of the shown tab returns it to its root. */
    suspend fun loadTab(index: Int, reset: Boolean) {
        pipelineController.updateActiveIndex(index, reset, false)
    }
}
