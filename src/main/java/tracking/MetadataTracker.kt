package tracking

/** Turns the app's foreground state into the device metadata the site gets. */
class MetadataTracker {
    fun snapshot(foreground: Boolean): Map<String, String> = mapOf(
        "foreground" to foreground.toString(),
        "lastSeen" to System.currentTimeMillis().toString(),
    )
}
