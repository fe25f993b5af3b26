package results

/** Why a request was left unhandled. */
sealed class UnhandledReason {

    /** It could be handled, but not now (no active module). */
    data object Unavailable : UnhandledReason()

    /** No handler supports it. */
    data object Unsupported : UnhandledReason()

    /** Deliberately left alone. */
    data object Ignore : UnhandledReason()
}
