package webcontent

/** Why content could not be shown. */
sealed class ContentError {
    /** Its screen went away before it was ready. */
    data object Cancelled : ContentError()
}
