/*
 * Adapts a receiver to a one-argument function whose argument is a coroutine continuation. The
 * variant chosen at construction picks the switch branch, and both branches currently cast the
 * argument to Continuation and pass it to the receiver's call.
 */
package app.content.kgourl;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import state.SuspendCall;

public final class ArityFunctionAdapter extends FunctionReferenceImpl implements Function1 {
    /**
     * Selects the invoke branch. It is fixed at construction, and any value other than 0 falls to
     * the default branch.
     */
    public final int variant;

    public ArityFunctionAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                // The receiver must be a SuspendCall and the argument a Continuation, or these
                // casts throw ClassCastException.
                Continuation continuation = (Continuation) obj;
                return ((SuspendCall) this.receiver).call(continuation);
            }
            default: {
                Continuation continuation = (Continuation) obj;
                return ((SuspendCall) this.receiver).call(continuation);
            }
        }
    }
}
