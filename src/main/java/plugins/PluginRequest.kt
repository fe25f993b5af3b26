package plugins

import payload.PluginPayload

/** A request to a native plugin. */
data class PluginRequest(val payload: PluginPayload)
