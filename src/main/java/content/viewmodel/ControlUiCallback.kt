package content.viewmodel

fun interface ControlUiCallback {
    /** Opens [url] outside the page, e.g. in the external browser. */
    fun onNavigate(url: String)
}
