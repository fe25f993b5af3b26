/*
 * Drives tabbed content from a stream of pipeline states. The state flow is shared eagerly, and
 * coroutines on the main thread react to its active index, to refresh requests, to a tab shown
 * again and to activity lifecycle changes, while each new pipeline list rebuilds the tabs. A page
 * loads through handleContentRequest, which builds a resource request and gives the runner
 * callbacks for the active check, the full-screen container and the toolbar. test() dismisses a
 * full-screen view if one is shown.
 */
package app.content

import activity.ActivityLifecycleMonitor
import android.app.Activity
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.content.request.ResourceRequestFactory
import app.errors.ContentRequestErrorHandler
import app.events.ContentEvent
import app.flow.ActivityStateFlow
import app.mapping.ActivityStateMapFlow
import app.navigation.MultiContentRequest
import app.pipeline.ContentPipelineItem
import content.binding.NavigationViewModel
import content.binding.TabbedContentViewModel
import content.binding.WebContentViewModel
import content.binding.WebViewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import toolbar.ToolbarViewModel
import welbemex.kurogo.R

class MultiContentController(
    coroutineScope: CoroutineScope,
    pipelineState: Flow<PipelineState>,
    @JvmField val tabbedContentViewModel: TabbedContentViewModel,
    @JvmField val toolbarProvider: () -> ToolbarViewModel?,
    refreshRequests: MutableSharedFlow<Unit>,
    activityLifecycleMonitor: ActivityLifecycleMonitor,
    private val contentRequestRunner: ContentRequestRunner,
    val contentRequestErrorHandler: ContentRequestErrorHandler,
    private val resourceRequestFactory: ResourceRequestFactory
) : ActivePredicate {
    /**
     * Only the read-only Flow is exposed, so only the holder of the MutableSharedFlow passed in
     * can emit refreshes.
     */
    val refreshRequests: Flow<Unit> = refreshRequests
    /**
     * Keeps the given scope's Job but switches to the Main dispatcher, so every collector launched
     * in init runs on the main thread and stops when that scope is cancelled.
     */
    private val mainScope = CoroutineScope(coroutineScope.coroutineContext + Dispatchers.Main)
    /**
     * Collects at once and holds PipelineState(emptyList(), -1) until upstream emits, so readers
     * never wait and an index of -1 means no pipeline is active yet.
     */
    @JvmField
    val pipelineStateFlow = pipelineState.stateIn(coroutineScope, SharingStarted.Eagerly, PipelineState(emptyList(), -1))
    internal var pipelineViewModels: Any = emptyList<Any>()
    /**
     * Lifecycle states are passed on only when they change; init sends each one to the active
     * page's scripts.
     */
    private val viewStateFlow = ActivityStateFlow(ActivityStateMapFlow(activityLifecycleMonitor.lifecycleState, 2).distinctUntilChanged(), 2)

    /** The module screen; its full-screen container shows content outside the tabs. */
    @JvmField
    val activityHolder = ActivityHolder(activityLifecycleMonitor.moduleActivity)

    /** The tabs last handed over, in pipeline order. */
    @JvmField
    @Volatile
    var tabs: List<MultiContentRequest> = emptyList()

    /**
     * One slot of extra buffer lets an emitter get one event ahead of a slow collector; with no
     * collector, emitted events are dropped.
     */
    val contentEvents = MutableSharedFlow<ContentEvent>(extraBufferCapacity = 1)

    /** True while a page shows a full-screen view. */
    val isFullScreen: StateFlow<Boolean> get() = contentRequestRunner.webContentViewModelCreator.fullScreen

    /**
     * Lets test() read the current activity, which may be null.
     */
    class ActivityHolder(@JvmField val activity: StateFlow<Activity?>)

    /**
     * handleContentRequest sets isLoadingContent to true while a request runs and back to false
     * afterward, even when the request fails.
     */
    data class PipelineViewModel(
        val pipeline: ContentPipelineItem,
        val navigationViewModel: NavigationViewModel,
        var isLoadingContent: Boolean = false
    )

    init {
        // The active pipeline's index selects the shown tab; refresh requests reload the active
        // page, a tab shown again reloads its page if the page asks for it, and page visibility is
        // told to the active page's scripts.
        DispatchingFlow(pipelineStateFlow, 0).distinctUntilChanged()
            .onEach(InitTabIndexLambda(this, null) as suspend (Any?) -> Unit).launchIn(mainScope)
        this.refreshRequests.onEach(RefreshContentLambda(this, null) as suspend (Unit) -> Unit).launchIn(mainScope)
        tabbedContentViewModel.activeViewModel.filterNotNull().onEach(TabRefreshLambda(this, null) as suspend (Any?) -> Unit).launchIn(mainScope)
        viewStateFlow.onEach(EvaluateJsLambda(this, null) as suspend (Any?) -> Unit).launchIn(mainScope)
        // Each new pipeline list rebuilds the tabs' view models and loads their content.
        mainScope.launch { InitContentCoroutine(this@MultiContentController).invoke() }
    }

    /**
     * Delegates unchanged to handleContentRequest.
     */
    suspend fun loadPipeline(content: ContentRequestPair, pipelineViewModel: PipelineViewModel) =
        handleContentRequest(content, pipelineViewModel)

    suspend fun handleContentRequest(
        pair: ContentRequestPair,
        pipelineViewModel: PipelineViewModel
    ) {
        // Destructures by position: the pipeline comes first, then the navigation view model,
        // named contentViewModel here.
        val (pipeline, contentViewModel) = pipelineViewModel
        val resourceRequest = resourceRequestFactory.create(pair)
        // The flag is set before the request and cleared in finally, so it is false again whether
        // the runner returns or throws.
        pipelineViewModel.isLoadingContent = true
        try {
            runCatching {
                // The member references let the runner ask whether this pipeline is active, find
                // the full-screen container and update the toolbar while it loads.
                contentRequestRunner.runRequest(
                    resourceRequest,
                    contentViewModel,
                    pipeline,
                    this::isActivePipeline,
                    this::getFullScreenViewContainer,
                    this::updateToolbar
                )
            }.onFailure {
                // Handled on the resource request's scope, so this call returns without
                // waiting for it.
                resourceRequest.scope.launch {
                    contentRequestErrorHandler.handle(it, null)
                }
            }
        } finally {
            pipelineViewModel.isLoadingContent = false
        }
    }

    /**
     * Returns true only when the full-screen container had children, after removing them and
     * hiding it; an empty or missing container is left unchanged.
     */
    override fun test(): Boolean {
        // A null activity means nothing is cleared and false is returned.
        val activity = activityHolder.activity.value
        val fullScreenContainer = activity?.findViewById<ViewGroup>(R.id.contentRequestFullScreenContainer)
        if (fullScreenContainer != null && fullScreenContainer.childCount > 0) {
            fullScreenContainer.apply {
                removeAllViews()
                isVisible = false
            }

            return true
        }

        return false
    }

    /**
     * Every step is a safe cast, so the result is null when no tab is active, its live view model
     * is not web content, or that content has no source.
     */
    fun activeWebViewModel(): WebViewViewModel? =
        ((tabbedContentViewModel.activeViewModel.value as? NavigationViewModel)
            ?.liveViewModel?.value as? WebContentViewModel)?.source

    fun isActivePipeline(item: ContentPipelineItem): Boolean =
        IsActivePipelineFunction(1, this, MultiContentController::class.java, "isActivePipeline", "isActivePipeline(Lapp/pipeline/ContentPipelineItem;)Z", 0)
            .invoke(item) as Boolean

    fun getFullScreenViewContainer(): ViewGroup? =
        ContentViewProvider(0, this, MultiContentController::class.java, "getFullScreenViewContainer", "getFullScreenViewContainer()Landroid/view/ViewGroup;", 0)
            .invoke() as ViewGroup?

    /** Shows [title] in the toolbar, with the active pipeline's back button. */
    suspend fun updateToolbar(title: String) {
        // Hands the continuation to the toolbar function; if it returns the suspension marker, the
        // caller suspends until resumed, otherwise updateToolbar returns at once.
        suspendCoroutineUninterceptedOrReturn<Any?> {
            UpdateToolbarFunction(2, this, MultiContentController::class.java, "updateToolbar", "updateToolbar(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)
                .invoke(title, it)
        }
    }
}
