package device

import tracking.MetadataTracker

/** onEach action storing the metadata of each foreground change. */
class DeviceMetadataObserver(
    private val tracker: MetadataTracker,
    private val repository: DeviceMetadataRepository,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(foreground: Boolean) {
        repository.metadata.value = tracker.snapshot(foreground)
    }
}
