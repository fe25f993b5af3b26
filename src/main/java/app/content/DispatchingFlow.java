package app.content;

import app.data.ApiFlowCollector;
import app.webcontent.WebContentCollector;

/**
 * Wraps one upstream flow. kind selects the collector placed around downstream: 0 for content, 1
 * for web content, and any other value for the API collector.
 */
public final class DispatchingFlow implements O4.f_2 {
    public final int kind;
    public final O4.f_2 upstream;

    public DispatchingFlow(Object obj, int kind) {
        this.kind = kind;
        // upstream is cast at construction, so a value that is not a flow fails here rather than
        // during collection.
        this.upstream = (O4.f_2) obj;
    }

    @Override
    public final Object c(O4.g_2 downstream, s4.e_2 continuation) {
        t4.a_2 suspended = t4.a_2.COROUTINE_SUSPENDED;
        switch (this.kind) {
            case 0:
                ContentFlowCollector contentCollector = new ContentFlowCollector(downstream);
                Object collect = this.upstream.c(contentCollector, continuation);
                // Any non-suspended result is replaced by the unit value, so callers see only the
                // suspended marker or unit.
                if (collect != suspended) {
                    collect = o4.m_2.a;
                }
                return collect;
            case 1:
                WebContentCollector webContentCollector = new WebContentCollector(downstream);
                Object collect2 = this.upstream.c(webContentCollector, continuation);
                if (collect2 != suspended) {
                    collect2 = o4.m_2.a;
                }
                return collect2;
            default:
                ((O4.a0_2) this.upstream).c(new ApiFlowCollector(downstream), continuation);
                return suspended;
        }
    }
}
