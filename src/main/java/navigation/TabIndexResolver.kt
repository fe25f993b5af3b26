package navigation

/** Maps a stack key to the index of the tab whose stack it names, or null. */
class TabIndexResolver(private val stackKeys: () -> List<String?>) : (String) -> Int? {
    override fun invoke(stackKey: String): Int? = stackKeys().indexOf(stackKey).takeIf { it >= 0 }
}
