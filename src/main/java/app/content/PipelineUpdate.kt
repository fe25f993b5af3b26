/*
 * Rebuilds the controller's pipeline view models from a state snapshot and loads their content.
 * onUpdatePipelines emits PipelinesUpdated and stores the new view models on the owner. It then
 * launches the loading and, without waiting for it, publishes the navigation view models and the
 * active index.
 */
package app.content

import app.content.MultiContentController.PipelineViewModel
import app.events.ContentEvent
import content.binding.NavigationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class PipelineUpdate(
    private val owner: MultiContentController,
    private val snapshot: PipelineState,
) {
    suspend fun CoroutineScope.onUpdatePipelines() {
        owner.contentEvents.emit(ContentEvent.PipelinesUpdated)
        snapshot.run {
            // Each pipeline gets a fresh NavigationViewModel, so earlier navigation state is not
            // carried over.
            val pipelineViewModels = pipelines.map {
                PipelineViewModel(
                    pipeline = it,
                    navigationViewModel = NavigationViewModel(),
                )
            }
            owner.pipelineViewModels = pipelineViewModels
            val tabbedContentViewModel = owner.tabbedContentViewModel
            launch {
                // The first pipeline is fully loaded before the next ones are started.
                val firstLoads = pipelineViewModels.mapIndexed { index, pipelineViewModel ->
                    val content = pipelineViewModel.pipeline.source.content.first()
                    val load = async { owner.loadPipeline(content, pipelineViewModel) }
                    if (index == 0) {
                        load.await()
                    }
                    content to load
                }
                pipelineViewModels.forEachIndexed { index, pipelineViewModel ->
                    val updates = pipelineViewModel.pipeline.source.content
                    val initial = firstLoads[index].first
                    // dropWhile skips only leading values equal to the initial one. collectLatest
                    // cancels a running load when newer content arrives.
                    launch {
                        // Skip the content that was already loaded above.
                        updates
                            .dropWhile { it == initial }
                            .collectLatest { owner.loadPipeline(it, pipelineViewModel) }
                    }
                }
            }
            tabbedContentViewModel.navigationViewModels.value = pipelineViewModels.map { it.navigationViewModel }
            tabbedContentViewModel.selectedIndex.value = activePipelineIndex
            tabbedContentViewModel.selectedIndex.value = activePipelineIndex
        }
    }
}
