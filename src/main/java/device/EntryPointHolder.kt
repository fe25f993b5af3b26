package device

/** Process-wide holder of the device identity; guard reads and writes with [lock]. */
object EntryPointHolder {
    val lock = Any()
    var instance: DeviceIdentity? = null
}
