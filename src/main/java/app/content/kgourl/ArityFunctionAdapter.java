package app.content.kgourl;

import state.SuspendCall;

/**
 * Single-argument function that hands a continuation to a SuspendCall.
 */
public final class ArityFunctionAdapter extends C4.j_2 implements B4.l_2 {
    public final int variant;

    public ArityFunctionAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every variant currently makes the same call, so variant does not change behaviour.
        switch (this.variant) {
            case 0: {
                s4.e_2 continuation = (s4.e_2) obj;
                return ((SuspendCall) this.e).call(continuation);
            }
            default: {
                s4.e_2 continuation = (s4.e_2) obj;
                return ((SuspendCall) this.e).call(continuation);
            }
        }
    }
}
