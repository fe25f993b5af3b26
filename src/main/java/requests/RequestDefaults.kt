package requests

/** Provider with no captures of request defaults; no index is in use yet. */
class RequestDefaults<T>(private val index: Int) : () -> T {
    override fun invoke(): T = throw IllegalArgumentException("nothing is provided at $index")
}
