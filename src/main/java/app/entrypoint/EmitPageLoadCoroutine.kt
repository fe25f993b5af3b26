package app.entrypoint

import app.intercept.PageLoadEvent

internal class EmitPageLoadCoroutine(private val dependencies: EntryPointDependenciesImpl, private val event: PageLoadEvent) {
	suspend fun run() {
		// Emits the page load for the web screens, suspending until emit returns.
		dependencies.pageLoadEvents.emit(event)
	}
}
