package app.events

/** Events on the content bus. */
sealed class ContentEvent {

    /** The list of pipelines or the active one changed. */
    data object PipelinesUpdated : ContentEvent()
}
