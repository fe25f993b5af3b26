package device

import java.util.UUID

/** A random identity, made once per process (see DeviceIdentityHolder). */
class DefaultDeviceIdentity : DeviceIdentity {
    override val deviceId: String = UUID.randomUUID().toString()
}
