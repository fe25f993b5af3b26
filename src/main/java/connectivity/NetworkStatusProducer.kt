/*
 * Reports connectivity as a flow: the current status first, then a status for each default-network
 * change, with the callback registered only while the flow is collected.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.network.NetworkStatus
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import welbemex.kurogo.application.KurogoApplication

/** callbackFlow block: sends the connectivity status now and on every change. */
class NetworkStatusProducer(private val context: Context) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                scope.trySend(NetworkStatus.Connected)
            }

            override fun onLost(network: Network) {
                // Losing one network does not mean none is left, so the status is checked afresh.
                scope.trySend(status())
            }
        }
        // Unlike trySend, send waits for room, so the first status is not dropped.
        scope.send(status())
        manager.registerDefaultNetworkCallback(callback)
        scope.awaitClose { manager.unregisterNetworkCallback(callback) }
    }

    private fun status(): NetworkStatus =
        if (KurogoApplication.isNetworkDown(context)) NetworkStatus.Disconnected else NetworkStatus.Connected
}
