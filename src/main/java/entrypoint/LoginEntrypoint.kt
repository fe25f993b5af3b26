package entrypoint

/** Where a login starts from. */
object LoginEntrypoint {
    /** The part of the app that asked for the login; the login activity hands it back with its result. */
    enum class Source { TAB, USER_MENU, REDIRECT }
}
