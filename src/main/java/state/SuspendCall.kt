package state

/** A suspend call that takes no arguments. */
fun interface SuspendCall {
    suspend fun call(): Any?
}
