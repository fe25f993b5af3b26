package app.content

import app.network.NetworkStatus
import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first

/**
 * The block of ConnectivityMessageViewModel.firstConnection: emits true once the device has been
 * connected for the first time.
 */
class FirstConnectionBlock(private val viewModel: ConnectivityMessageViewModel) : suspend (LiveDataScope<Boolean>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Boolean>) {
        @Suppress("UNCHECKED_CAST")
        val connected = AwaitFirstConnectionState(2, null) as suspend (NetworkStatus) -> Boolean
        viewModel.networkStatus.first(connected)
        scope.emit(true)
    }
}
