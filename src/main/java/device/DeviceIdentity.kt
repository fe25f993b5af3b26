package device

/** Identifies this installation to the site's server. */
interface DeviceIdentity {
    val deviceId: String
}
