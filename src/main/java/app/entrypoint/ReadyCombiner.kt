package app.entrypoint

/** combine transform: ready only when both inputs are. */
class ReadyCombiner : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(first: Boolean, second: Boolean): Boolean = first && second
}
