package app.usermenu

import app.data.UserMenuApiResponse
import app.data.UserMenuState

/** Opens the user menu of [user] when the toolbar's user menu is tapped. */
class UserMenuAction(
    private val state: UserMenuState,
    private val presenter: UserMenuPresenter,
    private val user: UserMenuApiResponse,
) : () -> Unit {
    override fun invoke() {
        if (!state.open) presenter.present(user)
    }
}
