package support

/** A permission callback that does nothing with the answer. */
class IgnoredPermissionResult : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {}
}
