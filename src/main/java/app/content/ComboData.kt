package app.content

/** The latest action together with the latest site value. */
data class ComboData(val action: Any?, val site: Any?)
