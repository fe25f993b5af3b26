package app.entrypoint

import app.intercept.PageLoadEvent

internal class RegisterInterceptorCallbacks4Coroutine(private val dependencies: EntryPointDependenciesImpl, private val callback: PageLoadEvent) {
	suspend fun run() {
		// Emits the page load callback to the content stack, suspending until emit returns.
		dependencies.contentStack.emit(callback)
	}
}
