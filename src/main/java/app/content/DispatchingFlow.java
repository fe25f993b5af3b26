/*
 * A Flow adapter that wraps the downstream collector in one of three collectors, chosen by kind,
 * whenever it is collected. It then collects the upstream into that wrapper, so every value passes
 * through it before reaching downstream.
 */
package app.content;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

import app.data.ApiFlowCollector;
import app.webcontent.WebContentCollector;

/**
 * Wraps one upstream flow. kind selects the collector placed around downstream: 0 for the active
 * pipeline index, 1 for web content, and any other value for the API collector.
 */
public final class DispatchingFlow implements Flow {
    public final int kind;
    public final Flow upstream;

    public DispatchingFlow(Object upstream, int kind) {
        this.kind = kind;
        // The upstream is cast at construction, so a non-Flow argument fails here rather than at
        // collect time.
        this.upstream = (Flow) upstream;
    }

    @Override
    public final Object collect(FlowCollector downstream, Continuation continuation) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.kind) {
            case 0:
                MappingFlowCollector contentCollector = new MappingFlowCollector(downstream);
                Object result = this.upstream.collect(contentCollector, continuation);
                // Any result other than the suspension marker becomes Unit, so the caller sees
                // either COROUTINE_SUSPENDED or Unit.INSTANCE.
                if (result != suspended) {
                    result = Unit.INSTANCE;
                }
                return result;
            case 1:
                WebContentCollector webContentCollector = new WebContentCollector(downstream);
                Object webContentResult = this.upstream.collect(webContentCollector, continuation);
                if (webContentResult != suspended) {
                    webContentResult = Unit.INSTANCE;
                }
                return webContentResult;
            default:
                ((StateFlow) this.upstream).collect(new ApiFlowCollector(downstream), continuation);
                return suspended;
        }
    }
}
