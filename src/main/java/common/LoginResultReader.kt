package common

import entrypoint.LoginEntrypoint

/** Puts a login source into the form the login activity's intents carry. */
object LoginResultReader {
    fun read(source: LoginEntrypoint.Source): String = source.name
}
