package app.flow

import app.content.PageShowScriptCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The pageshow or pagehide script for each visibility change of the app. */
class ActivityStateFlow(private val upstream: Flow<Boolean>, private val variant: Int) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PageShowScriptCollector(collector))
    }
}
