package app.content;

/**
 * Reacts to each pipeline state by reading only its active pipeline index.
 */
@u4.e_2(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$7", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarBadgeCollector extends u4.g_2 implements B4.p_2 {
    public Object pipelineState;
    public final ContentInitializer initializer;

    public ToolbarBadgeCollector(ContentInitializer initializer, s4.e_2<? super ToolbarBadgeCollector> completion) {
        super(2, (s4.e_2) completion);
        this.initializer = initializer;
    }

    @Override
    public final s4.e_2<o4.m_2> create(Object value, s4.e_2<?> completion) {
        ToolbarBadgeCollector toolbarBadgeCollector = new ToolbarBadgeCollector(this.initializer, (s4.e_2) completion);
        toolbarBadgeCollector.pipelineState = value;

        return (s4.e_2<o4.m_2>) (s4.e_2) toolbarBadgeCollector;
    }

    @Override
    public final Object g(Object pipelineState, Object completion) {
        return ((ToolbarBadgeCollector) (Object) this.create((PipelineState) pipelineState, (s4.e_2) completion)).invokeSuspend(o4.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        o4.i_2.b(value);

        // The index is read here and passed by value. Each updater therefore applies the index of
        // the state that produced it, even if a newer state arrives first.
        int position = ((PipelineState) this.pipelineState).activePipelineIndex;
        ContentInitializer initializer = this.initializer;
        L4.F_2 scope = initializer.scope;
        S4.c_2 defaultDispatcher = L4.U_2.a;
        A1.h_2.i(scope, Q4.r_2.a, null, new ToolbarBadgeUpdater(initializer, position, null), 2);

        return o4.m_2.a;
    }
}
