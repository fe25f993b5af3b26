package app.content;

import java.util.Iterator;

import pipeline.ContentTab;

@u4.e_2(c = "welbemex.kurogo.content.Multi$refreshAllButActiveTab$1", f = "Multi.kt", l = {}, m = "invokeSuspend")
public final class RefreshAllButActiveTabFunction extends u4.g_2 implements B4.p_2 {
    public final Multi multi;

    public RefreshAllButActiveTabFunction(Multi multi, s4.e_2<? super RefreshAllButActiveTabFunction> continuation) {
        super(2, (s4.e_2) continuation);
        this.multi = multi;
    }

    @Override
    public final s4.e_2<o4.m_2> create(Object obj, s4.e_2<?> continuation) {
        return (s4.e_2<o4.m_2>) (s4.e_2) new RefreshAllButActiveTabFunction(this.multi, (s4.e_2) continuation);
    }

    @Override
    public final Object g(Object obj, Object continuation) {
        return ((RefreshAllButActiveTabFunction) (Object) create((L4.F_2) obj, (s4.e_2) continuation)).invokeSuspend(o4.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o4.i_2.b(obj);
        Multi multi = this.multi;
        // The tab list is read once, but the active index is read again on each pass. A change of
        // active tab during the loop therefore takes effect at once.
        Iterable contentTabs = ((PipelineState) multi.pipelineStateFlow.state.getValue()).pipelines;
        int index = 0;
        Iterator iterator = contentTabs.iterator();
        while (iterator.hasNext()) {
            int i2 = index + 1;
            // The index becomes negative only after passing Int.MAX_VALUE, and that branch throws.
            if (index < 0) {
                p4.k_2.p();
                throw null;
            }
            ContentTab contentTab = (ContentTab) iterator.next();
            // For example, with three tabs and active index 1, tabs 0 and 2 are refreshed.
            if (index != ((PipelineState) multi.pipelineStateFlow.state.getValue()).activePipelineIndex) {
                Multi.refresh(contentTab, true);
            }
            index = i2;
        }
        return o4.m_2.a;
    }
}
