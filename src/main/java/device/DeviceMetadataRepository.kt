/*
 * Keeps the latest device metadata as a map in a state flow that starts empty.
 */
package device

import kotlinx.coroutines.flow.MutableStateFlow

/** Latest device metadata. */
class DeviceMetadataRepository {
    val metadata = MutableStateFlow<Map<String, String>>(emptyMap())
}
