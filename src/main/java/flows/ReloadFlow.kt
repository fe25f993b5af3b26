package flows

import events.Session
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits once for every change of [session]: a web screen reloads so that the page sees it. */
class ReloadFlow(private val session: Session) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) = session.changes.collect(collector)
}
