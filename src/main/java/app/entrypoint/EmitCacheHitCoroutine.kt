package app.entrypoint

import app.intercept.CacheHitEvent

internal class EmitCacheHitCoroutine(private val dependencies: EntryPointDependenciesImpl, private val event: CacheHitEvent) {
	suspend fun run() {
		// Emits the cache hit to the content downloader, suspending until emit returns.
		dependencies.contentDownloader.emit(event)
	}
}
