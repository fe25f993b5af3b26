package app.entrypoint

import app.intercept.CacheHitEvent

internal class RegisterInterceptorCallbacks3Coroutine(private val dependencies: EntryPointDependenciesImpl, private val callback: CacheHitEvent) {
	suspend fun run() {
		// Emits the update callback to the content downloader, suspending until emit returns.
		dependencies.contentDownloader.emit(callback)
	}
}
