package plugins

import kotlinx.coroutines.flow.MutableSharedFlow

/** Hands plugin requests to the plugin system through its request flow. */
class PluginInvoker(private val requests: MutableSharedFlow<PluginRequest>) {
    /** False when the request could not be queued without waiting. */
    fun handle(request: PluginRequest): Boolean = requests.tryEmit(request)
}
