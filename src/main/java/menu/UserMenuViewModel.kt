package menu

import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.content.NavigationItem
import app.data.UserMenuApiResponse
import binder.BinderRegistry
import content.binding.MenuFooterTheme
import content.binding.MenuFooterViewModel
import content.binding.ThemedMenuFooter
import content.binding.showViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import theme.SiteTheme
import welbemex.kurogo.R

/**
 * The user menu (UserMenuBinder), shown over the activity in front: the user's name, the site's
 * links and the footer. A link opens through [onClickMenuLink] and closes the menu; back closes it
 * too. [onLock] hears when it opens and closes, [onClosed] when it has closed.
 */
class UserMenuViewModel(
    private val scope: CoroutineScope,
    private val environment: Any?,
    private val activity: suspend () -> Activity,
    private val onClickMenuLink: (NavigationItem) -> Unit,
    private val siteUrl: () -> Any?,
    private val onClosed: () -> Unit,
    private val onLock: (Boolean) -> Unit,
) : ViewModel() {
    var user: UserMenuApiResponse? = null
        private set
    var footer: MenuFooterViewModel? = null
        private set
    private var dialog: AppCompatDialog? = null

    /** Opens the menu of [user]; its footer takes [theme]'s colours, and a tapped footer opens its route. */
    fun open(user: UserMenuApiResponse, theme: SiteTheme) {
        scope.launch(Dispatchers.Main) {
            val activity = activity()
            this@UserMenuViewModel.user = user
            footer = user.footer?.let {
                MenuFooterViewModel(ThemedMenuFooter(it, MenuFooterTheme(theme.backgroundColor, theme.linkColor, theme.textColor))) { route ->
                    select(NavigationItem("footer", null, null, route.getUrl()))
                }
            }
            val menu = FrameLayout(activity).apply { id = R.id.user_menu }
            // The menu stays bound while it shows: closing it ends this job and the binding with it.
            val job = coroutineContext.job
            val menuDialog = AppCompatDialog(activity).apply {
                setContentView(menu)
                setOnDismissListener {
                    job.cancel()
                    dialog = null
                    onLock(false)
                    onClosed()
                }
                show()
            }
            dialog = menuDialog
            // An activity that goes (as on rotation) takes its menu along, closed.
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) menuDialog.dismiss()
            })
            onLock(true)
            menu.showViewModel(this@UserMenuViewModel, GlobalContext.get().get<BinderRegistry>())
        }
    }

    /** A tapped link opens, and the menu closes. */
    fun select(link: NavigationItem) {
        onClickMenuLink(link)
        dialog?.dismiss()
    }
}
