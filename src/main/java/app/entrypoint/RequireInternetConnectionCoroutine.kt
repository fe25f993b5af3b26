/*
 * Blocks the user with a dialog that cannot be cancelled while the network is not connected. It
 * waits for an activity and builds the dialog once. It then shows or dismisses the dialog for each
 * collected network status, returning only when that collection ends.
 */
package app.entrypoint

import android.app.AlertDialog
import android.content.Intent
import android.provider.Settings
import app.network.NetworkStatus
import welbemex.kurogo.R

internal class RequireInternetConnectionCoroutine(private val dependencies: EntryPointDependenciesImpl) {
	suspend fun run() {
		val activity = dependencies.activityLifecycleMonitor.awaitActivity()
		val dialog = AlertDialog.Builder(activity)
			.setTitle(R.string.internet_connection_title)
			.setCancelable(false)
			.setMessage(R.string.internet_connection_message)
			.setPositiveButton(R.string.open_settings) { _, _ ->
				val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
				// Falls back to general settings when no activity handles the wireless settings
				// intent.
				activity.startActivity(if (intent.resolveActivity(activity.packageManager) === null) Intent(Settings.ACTION_SETTINGS) else intent)
			}
			.setNegativeButton(android.R.string.cancel) { _, _ -> activity.finishAfterTransition() }
			.create()
		// The dialog is shown for every connectivity state that is not connected, and dismissed once
		// connected.
		dependencies.networkStatus.collect { if (it is NetworkStatus.Connected) dialog.dismiss() else dialog.show() }
		dialog.dismiss()
	}
}
