package app.http

/** The URL whose cookies a clear job works on. */
class CookieUrl(val url: String)
