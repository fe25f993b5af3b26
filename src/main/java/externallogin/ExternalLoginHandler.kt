package externallogin

import android.content.Context
import app.content.ContentRequest
import app.entrypoint.ContentStackHandlers
import app.entrypoint.CurrentStackProvider
import app.login.ExternalLoginContentPresenter
import auth.AuthConfiguration
import entrypoint.LoginEntrypoint
import handlers.ContentRequestHandler
import keys.KeyNames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import presenter.ContentPresenter
import results.HandleResult
import storage.Prefs

/**
 * Takes login requests that lead off the site (an outside identity provider): a root stack shows
 * them in the login activity, any other in the modal presenter. A remembered login, one whose
 * token is stored, opens only after the user passed the biometric challenge.
 */
class ExternalLoginHandler(
    context: Context,
    private val scope: CoroutineScope,
    @Suppress("UNUSED_PARAMETER") stackHandlers: ContentStackHandlers,
    private val internalPresenter: ContentPresenter,
    private val isRoot: Boolean,
    private val auth: AuthConfiguration,
    private val externalPresenter: ExternalLoginContentPresenter,
    private val createChallengeUi: suspend () -> Boolean,
    @Suppress("UNUSED_PARAMETER") currentStack: CurrentStackProvider,
    @Suppress("UNUSED_PARAMETER") loginReferrer: () -> Any?,
    @Suppress("UNUSED_PARAMETER") showLoginSplash: () -> Any?,
) : ContentRequestHandler {
    private val context: Context = context.applicationContext

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        contentRequest.route.isLoginRoute() && contentRequest.route.isExternal()

    override fun handle(contentRequest: ContentRequest): HandleResult {
        scope.launch(Dispatchers.Main) {
            val authority = contentRequest.params.getParam("_kgologin_authority")
            val remembered = authority != null && Prefs.get().contains(KeyNames.toKey(authority))
            if (remembered && auth.canUnlockStoredLogin && !createChallengeUi()) return@launch
            if (isRoot) {
                externalPresenter.show(contentRequest.params, context, LoginEntrypoint.Source.TAB)
            } else {
                internalPresenter.show(contentRequest)
            }
        }
        return HandleResult.Handled
    }
}
