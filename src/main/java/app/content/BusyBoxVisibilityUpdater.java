package app.content;

import android.view.View;
import app.databinding.ConnectivityMessageBinding;

/**
 * Mirrors each observed busy value onto the busy box.
 */
@u4.e_2(c = "welbemex.kurogo.content.ConnectivityMessageViewModelBinder$bind$3", f = "ConnectivityMessageViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BusyBoxVisibilityUpdater extends u4.g_2 implements B4.p_2 {
    public Object busy;
    public final ConnectivityMessageBinding binding;

    public BusyBoxVisibilityUpdater(ConnectivityMessageBinding binding, s4.e_2<? super BusyBoxVisibilityUpdater> completion) {
        super(2, (s4.e_2) completion);
        this.binding = binding;
    }

    @Override
    public final s4.e_2<o4.m_2> create(Object value, s4.e_2<?> completion) {
        BusyBoxVisibilityUpdater busyBoxVisibilityUpdater = new BusyBoxVisibilityUpdater(this.binding, (s4.e_2) completion);
        busyBoxVisibilityUpdater.busy = value;

        return (s4.e_2<o4.m_2>) (s4.e_2) busyBoxVisibilityUpdater;
    }

    @Override
    public final Object g(Object busy, Object completion) {
        return ((BusyBoxVisibilityUpdater) (Object) this.create((Boolean) busy, (s4.e_2) completion)).invokeSuspend(o4.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        o4.i_2.b(value);

        Boolean isBusy = (Boolean) this.busy;
        View busyBox = this.binding.busyBox;
        C4.l_2.d(busyBox, "busyBox");
        // busy must be non-null, because unboxing a null Boolean below throws
        // NullPointerException.
        C4.l_2.b(isBusy);
        // 0 is View.VISIBLE and 8 is View.GONE, so an idle box takes no layout space instead of
        // merely being invisible.
        busyBox.setVisibility(isBusy.booleanValue() ? 0 : 8);

        return o4.m_2.a;
    }
}
