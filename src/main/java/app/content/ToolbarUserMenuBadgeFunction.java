package app.content;

import badge.BadgeState;

@u4.e_2(c = "welbemex.kurogo.content.Modo4ContentInitializer$toolbarUserMenuBadgeConfiguration$2", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarUserMenuBadgeFunction extends u4.g_2 implements B4.q_2 {
    public boolean isFullScreen;
    public BadgeState currentBadge;

    public ToolbarUserMenuBadgeFunction(int arity, s4.e_2 continuation) {
        super(arity, continuation);
    }

    // In full screen the badge is always Hidden. Otherwise the current badge passes through
    // unchanged.
    @Override
    public final Object invokeSuspend(Object obj) {
        o4.i_2.b(obj);
        boolean z = this.isFullScreen;
        BadgeState currentState = this.currentBadge;
        return z ? BadgeState.Hidden.INSTANCE : currentState;
    }

    @Override
    public final Object f(Object isFullScreen, Object currentBadge, Object continuation) {
        // A new instance per call keeps the two inputs of separate calls apart.
        ToolbarUserMenuBadgeFunction continuation2 = new ToolbarUserMenuBadgeFunction(3, (s4.e_2) continuation);
        continuation2.isFullScreen = (Boolean) isFullScreen;
        continuation2.currentBadge = (BadgeState) currentBadge;
        return continuation2.invokeSuspend(o4.m_2.a);
    }
}
