package device

/** Process-wide holder of the device identity; guard reads and writes with [lock]. */
object DeviceIdentityHolder {
    val lock = Any()
    var instance: DeviceIdentity? = null
}
