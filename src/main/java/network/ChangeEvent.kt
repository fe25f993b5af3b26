package network

/** The stored site URL changed from [oldUrl] to [newUrl]. */
data class ChangeEvent(val oldUrl: String?, val newUrl: String?)
