package app.download

/** A download failed; [message] is shown to the user. */
class DownloadException(message: String?) : Exception(message)
