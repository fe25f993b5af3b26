package model

/** The search field's configuration. */
data class SearchInput(@JvmField val query: String?)
