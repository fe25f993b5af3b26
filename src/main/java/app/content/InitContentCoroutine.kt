/*
 * Rebuilds the tabs whenever the pipeline list changes and ignores changes to the active index
 * alone; collectLatest cancels an unfinished rebuild when a newer list arrives.
 */
package app.content

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

class InitContentCoroutine(
    private val multi: MultiContentController
) {
    suspend fun invoke() = multi.pipelineStateFlow
        .distinctUntilChangedBy { it.pipelines }
        .collectLatest(InitCollectCoroutine(multi))

    class InitCollectCoroutine(
        private val multi: MultiContentController
    ) : suspend (PipelineState) -> Unit {
        override suspend fun invoke(value: PipelineState) {
            // coroutineScope makes each rebuild wait for the coroutines it starts, so cancelling
            // the rebuild cancels them too.
            coroutineScope {
                with(PipelineUpdate(multi, value)) { onUpdatePipelines() }
            }
        }
    }
}
