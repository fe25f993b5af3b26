package usermenu

import app.entrypoint.EntryPointDependenciesImpl

/**
 * A user-menu callback over the app's graph; [index] picks which. The user menu calls it when it
 * has closed: its presenter then shows no user, and the next tap on the toolbar's item opens it again.
 */
class UserMenuAction(private val component: EntryPointDependenciesImpl, private val index: Int) : () -> Unit {
    override fun invoke() {
        component.contentInitializer.userMenuPresenter.presented.value = null
    }
}
