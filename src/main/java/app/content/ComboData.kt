package app.content

/** The latest response together with the latest badge value. */
data class ComboData(val response: Any?, val badge: Any?)
