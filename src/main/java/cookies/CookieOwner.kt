package cookies

/** Waits for a selective cookie clear; [finish] is called once it is done. */
fun interface CookieOwner {
    fun finish()
}
