package app.usermenu

import app.data.UserMenuApiResponse
import kotlinx.coroutines.flow.MutableStateFlow

/** Shows the user menu: [presented] holds the user whose menu is open, or null. */
class UserMenuPresenter {
    val presented = MutableStateFlow<UserMenuApiResponse?>(null)

    fun present(user: UserMenuApiResponse) {
        presented.value = user
    }
}
