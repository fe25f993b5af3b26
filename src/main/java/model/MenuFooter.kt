package model

/** The menu footer: its HTML text, and the URL a tap opens (none: not clickable). */
data class MenuFooter(@JvmField val html: String?, @JvmField val url: String?)
