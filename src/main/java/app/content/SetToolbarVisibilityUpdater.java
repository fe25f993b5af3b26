package app.content;

import app.toolbar.ToolbarViewModel;

/**
 * Turns each visibility value into the toolbar's hidden flag, which holds the inverse.
 */
@u4.e_2(c = "welbemex.kurogo.content.Modo4ContentInitializer$setToolbarVisibility$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class SetToolbarVisibilityUpdater extends u4.g_2 implements B4.p_2 {
    public boolean visible;
    public final ToolbarViewModel toolbar;

    public SetToolbarVisibilityUpdater(ToolbarViewModel toolbarViewModel, s4.e_2<? super SetToolbarVisibilityUpdater> completion) {
        super(2, (s4.e_2) completion);
        this.toolbar = toolbarViewModel;
    }

    @Override
    public final s4.e_2<o4.m_2> create(Object value, s4.e_2<?> completion) {
        SetToolbarVisibilityUpdater setToolbarVisibilityUpdater = new SetToolbarVisibilityUpdater(this.toolbar, (s4.e_2) completion);
        // The value is unboxed here, so a null value throws NullPointerException inside create.
        setToolbarVisibilityUpdater.visible = (Boolean) value;

        return (s4.e_2<o4.m_2>) (s4.e_2) setToolbarVisibilityUpdater;
    }

    @Override
    public final Object g(Object object, Object object2) {
        Boolean visible = (Boolean) object;

        return ((SetToolbarVisibilityUpdater) (Object) this.create(visible, (s4.e_2) object2)).invokeSuspend(o4.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        o4.i_2.b(value);

        boolean visible = this.visible;
        O4.n0_2 hiddenState = this.toolbar.toolbarHidden;

        // For example, visible true becomes hidden false. The toolbar stores hidden, not visible.
        Boolean hidden = !visible;

        hiddenState.l(null, hidden);

        return o4.m_2.a;
    }
}
