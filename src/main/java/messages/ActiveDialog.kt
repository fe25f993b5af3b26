package messages

/** A transient message on screen. */
fun interface ActiveDialog {
    fun dismiss()
}
