package app.config

/** Settings a loaded page gives; [reloadOnReturn] reloads it when its tab is shown again. */
class PageConfig(@JvmField val reloadOnReturn: Boolean)
