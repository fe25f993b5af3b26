package app.content;

/**
 * Runs for each view event from the connectivity message root.
 */
@u4.e_2(c = "welbemex.kurogo.content.ConnectivityMessageViewModelBinder$bind$2", f = "ConnectivityMessageViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityRefreshOnConnect extends u4.g_2 implements B4.p_2 {
    public final ConnectivityMessageViewModel viewModel;

    public ConnectivityRefreshOnConnect(ConnectivityMessageViewModel connectivityMessageViewModel, s4.e_2<? super ConnectivityRefreshOnConnect> completion) {
        super(2, (s4.e_2) completion);
        this.viewModel = connectivityMessageViewModel;
    }

    @Override
    public final s4.e_2<o4.m_2> create(Object value, s4.e_2<?> completion) {
        return (s4.e_2<o4.m_2>) (s4.e_2) new ConnectivityRefreshOnConnect(this.viewModel, (s4.e_2) completion);
    }

    @Override
    public final Object g(Object unit, Object completion) {
        return ((ConnectivityRefreshOnConnect) (Object) this.create((o4.m_2) unit, (s4.e_2) completion)).invokeSuspend(o4.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        o4.i_2.b(value);
        // A reconnect attempt is considered only when firstConnection's current value checks
        // against TRUE. Otherwise the event is ignored.
        if (C4.l_2.a(this.viewModel.firstConnection.d(), Boolean.TRUE)) {
            // The attempt goes to the view model's own scope rather than the binder's scope.
            A1.h_2.i(this.viewModel.scope, null, null, new ReconnectAttempt(this.viewModel, null), 3);
        }

        return o4.m_2.a;
    }
}
