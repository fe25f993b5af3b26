package app.content;

import app.network.NetworkStatus;

/**
 * Evaluated once per network status. g builds a fresh instance through create, so each evaluation
 * reads its own status.
 */
@u4.e_2(c = "welbemex.kurogo.content.ConnectivityMessageViewModel$awaitFirstConnection$2", f = "ConnectivityMessageViewModel.kt", l = {}, m = "invokeSuspend")
public final class AwaitFirstConnectionState extends u4.g_2 implements B4.p_2 {
    public Object status;

    public AwaitFirstConnectionState(int arity, s4.e_2 completion) {
        super(arity, completion);
    }

    @Override
    public final s4.e_2<o4.m_2> create(Object value, s4.e_2<?> completion) {
        AwaitFirstConnectionState continuation = new AwaitFirstConnectionState(2, completion);
        continuation.status = value;

        return (s4.e_2<o4.m_2>) (s4.e_2) continuation;
    }

    @Override
    public final Object g(Object state, Object completion) {
        return ((AwaitFirstConnectionState) (Object) this.create((NetworkStatus) state, (s4.e_2) completion)).invokeSuspend(o4.m_2.a);
    }

    // Returns a boxed Boolean that is true for every status other than a Disconnected instance,
    // including any other status kind.
    @Override
    public final Object invokeSuspend(Object value) {
        o4.i_2.b(value);

        // Completes once the status is no longer the disconnected one
        return !((NetworkStatus) this.status instanceof NetworkStatus.Disconnected);
    }
}
