package device

/** The headers every request to the site carries: app version and device id. */
class DeviceHeaders(
    private val appVersion: () -> String?,
    private val identity: DeviceIdentity,
) : () -> Map<String, String> {
    override fun invoke(): Map<String, String> {
        val headers = linkedMapOf("X-Kurogo-Device-Id" to identity.deviceId)
        appVersion()?.let { headers["X-Kurogo-App-Version"] = it }
        return headers
    }
}
