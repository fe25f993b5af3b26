package app.content

import app.network.NetworkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A retry from the offline message: shows the busy box while it waits up to [TIMEOUT_MS] for a
 * connection, then reports the status it found (Disconnected when none came).
 */
class ReconnectAttempt(private val viewModel: ConnectivityMessageViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.busy.postValue(true)
        try {
            val status = withTimeoutOrNull(TIMEOUT_MS) {
                viewModel.networkStatus.first { it !is NetworkStatus.Disconnected }
            } ?: NetworkStatus.Disconnected
            viewModel.events.emit(status)
        } finally {
            viewModel.busy.postValue(false)
        }
    }

    private companion object {
        const val TIMEOUT_MS = 5_000L
    }
}
