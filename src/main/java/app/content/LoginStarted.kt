package app.content

/** Marks that a web login started. */
object LoginStarted
