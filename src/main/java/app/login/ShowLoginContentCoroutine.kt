/*
 * Prepares the presenter, then starts TabLoginActivity for a result from the presenter's current
 * activity. It passes login extras built from the request and any earlier login route, plus the
 * login source.
 */
package app.login

import android.content.Context
import android.content.Intent
import welbemex.kurogo.R
import welbemex.kurogo.activity.TabLoginActivity
import routing.RequestParams
import navigation.ApiChecks
import activities.ActivityLauncher
import common.LoginSourceExtra
import entrypoint.LoginEntrypoint

internal suspend fun ExternalLoginContentPresenter.showLoginContentCoroutine(request: RequestParams, context: Context, loginSource: LoginEntrypoint.Source)
{
    setup.prepare()
    step()

    // This activity both launches the intent and receives its result.
    val module = activityProvider.getActivity()
    // No earlier login content leaves loginRoute null.
    val previousParams = currentParams.get()
    val loginRoute = previousParams?.loginRoute
    val intent = Intent(module, TabLoginActivity::class.java)
    intent.putExtra("LoginActivity", ApiChecks.buildLoginExtra(request, loginRoute))
    // The key for this extra comes from string resources through the given context, not from a
    // constant.
    intent.putExtra(context.getString(R.string.result_runner), LoginSourceExtra.valueFor(loginSource))
    // Request code 30 is the value FilteringCollector matches on requestCode.
    ActivityLauncher.startForResult(module, intent, 30)
}
