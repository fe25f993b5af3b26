package app.core;

import app.state.PipelineStateHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A no-argument action on a receiver, the body picked by variant. Only variant 5 is built: going
 * back in a pipeline's state holder.
 */
public final class ActionLambda implements Function0<Unit> {
    public final Object receiver;
    public final int variant;

    public ActionLambda(Object receiver, int variant) {
        this.receiver = receiver;
        this.variant = variant;
    }

    @Override
    public Unit invoke() {
        ((PipelineStateHolder) this.receiver).goBack();
        return Unit.INSTANCE;
    }
}
