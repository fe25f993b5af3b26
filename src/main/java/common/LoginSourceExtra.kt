package common

import entrypoint.LoginEntrypoint

/** Puts a login source into the form the login activity's intents carry. */
object LoginSourceExtra {
    fun valueFor(source: LoginEntrypoint.Source): String = source.name
}
