package content.binding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.ContentRequest
import app.model.TabRequest
import app.screen.ScreenState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import toolbar.ToolbarState
import toolbar.ToolbarViewModel

/**
 * The main screen (ConstraintViewModelBinder): its content, the toolbar from [toolbar], an auth
 * overlay above everything and a loading indicator.
 */
class MainViewModel @JvmOverloads constructor(toolbar: ToolbarViewModel = ToolbarViewModel()) : ViewModel() {
    /** The content shown on the screen, e.g. the tabbed content; null shows none. */
    @JvmField
    val content = MutableStateFlow<ViewModel?>(null)

    /** The toolbar; null while it is hidden. */
    @JvmField
    val toolbarState = MutableStateFlow<ToolbarState?>(null)

    /** The reauthentication overlay. */
    @JvmField
    val authOverlay = MutableStateFlow<AuthViewModel?>(null)

    /** A screen state other than null covers the content with the default splash. */
    val screenState = MutableStateFlow<ScreenState?>(null)

    /** What covers the screen: the auth overlay, else the splash of a screen state, else nothing. */
    @JvmField
    val overlay: Flow<AuthViewModel?> = combine(authOverlay, screenState) { overlay, screen ->
        overlay ?: screen?.let { AuthViewModel(AuthMode.DefaultMode.INSTANCE) }
    }

    /** Requests to open in a tab: (tab index, request), handed to the navigator. */
    @JvmField
    val navigationEvents = MutableSharedFlow<Pair<Int, ContentRequest>>(extraBufferCapacity = 8)

    @JvmField
    val loading = MutableStateFlow(false)

    /** The offline message at the bottom of the screen; null shows none. */
    @JvmField
    val connectivityMessage = MutableStateFlow<ViewModel?>(null)

    val title: Flow<String> = toolbarState.map { it?.title.orEmpty() }

    /** Each emission finishes the activity. */
    val finishRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val selectedTab = MutableLiveData<Int>()

    val tabRequest = MutableLiveData<TabRequest>()

    init {
        combine(toolbar.titleState, toolbar.toolbarHidden, toolbar.navigationButton, toolbar.userMenu) { title, hidden, button, userMenu ->
            if (hidden) null else ToolbarState(title, button, userMenu)
        }.onEach { toolbarState.value = it }.launchIn(viewModelScope)
    }
}
