package content

import app.content.ContentPipelineController
import app.content.LoginWorkflowDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import menu.UserMenuViewModel
import presenter.ContentPresenter
import screens.ContentFlowRouter
import screens.ContentRouter
import screens.ScreenModel

/** The content screen's collaborators, built together by the app graph. */
class ContentService(
    val scope: CoroutineScope,
    val settings: Any?,
    val contentPipelineController: ContentPipelineController,
    val linkDispatcher: LinkDispatcher,
    val loginWorkflowDependencies: LoginWorkflowDependencies,
    val internalPresenter: ContentPresenter,
    val loginPresenter: ContentPresenter,
    val urlPreferences: Any?,
    val contentFlow: Flow<*>,
    val userMenuViewModel: UserMenuViewModel,
    val screenModel: ScreenModel,
    val contentFlowRouter: ContentFlowRouter,
    val progressTracker: Any?,
    val progressReporter: Any?,
    val contentRouter: ContentRouter,
    val readiness: Flow<*>,
    val deviceInfo: Any?,
)
