package app.content;

import java.util.List;

/**
 * Picks one image from the list by index for each index and list pair.
 */
@u4.e_2(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$toolbarImage$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarImageSelector extends u4.g_2 implements B4.q_2 {
    public Integer imageIndex;
    public List imageList;

    public ToolbarImageSelector(int arity, s4.e_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object f(Object object, Object object2, Object object3) {
        Integer index = (Integer) object;
        List images = (List) object2;
        s4.e_2 completion = (s4.e_2) object3;
        // A fresh selector per pair keeps that call's index and list together.
        ToolbarImageSelector selector = new ToolbarImageSelector(3, completion);
        selector.imageIndex = index;
        selector.imageList = images;
        return selector.invokeSuspend(o4.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        o4.i_2.b(value);
        Integer imageIndex = this.imageIndex;
        List imageList = this.imageList;
        // imageIndex must not be null. Only the index is checked here, not the list.
        C4.l_2.b(imageIndex);
        return p4.p_2.v(imageList, imageIndex);
    }
}
