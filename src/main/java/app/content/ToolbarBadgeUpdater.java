package app.content;

/**
 * Pushes one captured pipeline index into the bottom navigation's active tab index.
 */
@u4.e_2(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$7$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarBadgeUpdater extends u4.g_2 implements B4.p_2 {
    public final ContentInitializer initializer;
    public final int activePipelineIndex;

    public ToolbarBadgeUpdater(ContentInitializer initializer, int position, s4.e_2<? super ToolbarBadgeUpdater> completion) {
        super(2, (s4.e_2) completion);
        this.initializer = initializer;
        this.activePipelineIndex = position;
    }

    @Override
    public final s4.e_2<o4.m_2> create(Object value, s4.e_2<?> completion) {
        // The copy keeps the index given at construction, so every run uses that same value.
        return (s4.e_2<o4.m_2>) (s4.e_2) new ToolbarBadgeUpdater(this.initializer, this.activePipelineIndex, (s4.e_2) completion);
    }

    @Override
    public final Object g(Object scope, Object completion) {
        return ((ToolbarBadgeUpdater) (Object) this.create((L4.F_2) scope, (s4.e_2) completion)).invokeSuspend(o4.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        o4.i_2.b(value);
        // The pipeline index is used directly as the tab index, so pipelines and tabs must share
        // one ordering.
        this.initializer.contentTabBottomNavigationViewModel.activeTabIndex.k(new Integer(this.activePipelineIndex));

        return o4.m_2.a;
    }
}
