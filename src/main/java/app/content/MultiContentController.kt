package app.content

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.R
import app.activity.ActiveModule
import app.content.error.ContentRequestErrorHandler
import app.content.pipeline.ContentRequestPipeline
import app.content.request.ContentRequestViewModelLookup
import app.entrypoint.LazyServiceFactory
import app.flow.ActivityStateFlow
import app.lifecycle.ActivityLifecycleMonitor
import app.mapping.ActivityStateMapFlow
import content.binding.NavigationViewModel
import content.binding.TabbedContentViewModel
import content.binding.WebContentViewModel
import content.binding.WebViewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MultiContentController(
    coroutineScope: CoroutineScope,
    pipelineState: Flow<PipelineState>,
    private val tabbedContentViewModel: TabbedContentViewModel,
    private val lazyServiceFactory: LazyServiceFactory?,
    refreshRequests: MutableSharedFlow<Unit>,
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,
    private val contentRequestRunner: ContentRequestRunner,
    val contentRequestErrorHandler: ContentRequestErrorHandler,
    private val contentRequestViewModelLookup: ContentRequestViewModelLookup
) : ActivePredicate {
    val refreshRequests: Flow<Unit> = refreshRequests
    /**
     * Same scope as coroutineScope, but dispatched on the main thread.
     */
    private val mainScope = CoroutineScope(coroutineScope.coroutineContext + Dispatchers.Main)
    /**
     * Starts eagerly with no pipelines and index -1, so readers have a value before upstream
     * emits.
     */
    val pipelineStateFlow = pipelineState.stateIn(coroutineScope, SharingStarted.Eagerly, PipelineState(emptyList(), -1))
    private var activePipeline: Any = emptyList<Any>()
    private val viewStateFlow = ActivityStateFlow(O4.L_2(ActivityStateMapFlow(activityLifecycleMonitor.lifecycleState, 2), 3), 2)

    data class PipelineViewModel(
        val pipeline: ContentRequestPipeline,
        val contentViewModel: NavigationViewModel,
        var isLoadingContent: Boolean = false
    )

    suspend fun handleContentRequest(
        pair: ContentRequestPair,
        pipelineViewModel: PipelineViewModel
    ) {
        val (pipeline, contentViewModel) = pipelineViewModel
        val vm = contentRequestViewModelLookup.lookup(pair)
        // Set for the whole request and cleared in finally, even when the request throws.
        pipelineViewModel.isLoadingContent = true
        try {
            runCatching {
                contentRequestRunner.runRequest(
                    vm,
                    contentViewModel,
                    pipeline,
                    this::isActivePipeline,
                    this::getFullScreenViewContainer,
                    this::updateToolbar
                )
            }.onFailure {
                // Handled on the looked-up view model's scope, so this call returns without
                // waiting for it.
                vm.scope.launch {
                    contentRequestErrorHandler.handle(it, null)
                }
            }
        } finally {
            pipelineViewModel.isLoadingContent = false
        }
    }

    /**
     * Returns true only when the full-screen container had children; it is then emptied and
     * hidden.
     */
    override fun test(): Boolean {
        // A null unit means nothing is cleared and false is returned.
        val state = activityLifecycleMonitor.unit.value as ActiveModule?
        val fullScreenContainer = state?.findViewById<ViewGroup>(R.id.contentRequestFullScreenContainer)
        val modifiable = fullScreenContainer
        if (modifiable != null && modifiable.childCount > 0) {
            modifiable.apply {
                removeAllViews()
                isVisible = false
            }

            return true
        }

        return false
    }

    /**
     * Null unless the active view model is navigation content whose live view model is web
     * content.
     */
    fun getActiveContentViewModel(): WebViewViewModel? =
        ((tabbedContentViewModel.activeViewModel.value as? NavigationViewModel)
            ?.liveViewModel?.value as? WebContentViewModel)?.source
}
