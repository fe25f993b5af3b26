package app.entrypoint

import app.intercept.UpdateCallback

internal class RegisterInterceptorCallbacks3Coroutine(private val dependencies: EntryPointDependenciesImpl, private val callback: UpdateCallback) {
	suspend fun run() {
		// Emits the update callback to the content downloader, suspending until emit returns.
		dependencies.contentDownloader.emit(callback)
	}
}
