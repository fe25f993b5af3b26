package app.web

/** State a page reports; `enabled` false turns the flag it stands for off. */
data class PageState(val enabled: Boolean?)
