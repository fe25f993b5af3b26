package progress

/** Loading state of the content screen. */
sealed class LoadingState {
    object Idle : LoadingState()
}
