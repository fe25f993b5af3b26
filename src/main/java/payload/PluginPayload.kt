package payload

/** What a native plugin is asked to open: a URL. */
data class PluginPayload(val url: String)
