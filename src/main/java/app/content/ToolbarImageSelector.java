/*
 * Picks one entry from a list by index. invoke builds a fresh selector holding both values and
 * evaluates it at once, returning the element, or null when the index falls outside the list.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$toolbarImage$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarImageSelector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Integer imageIndex;
    public List imageList;

    public ToolbarImageSelector(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        Integer index = (Integer) object;
        List images = (List) object2;
        Continuation completion = (Continuation) object3;
        ToolbarImageSelector selector = new ToolbarImageSelector(3, completion);
        selector.imageIndex = index;
        selector.imageList = images;
        return selector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        Integer imageIndex = this.imageIndex;
        List imageList = this.imageList;
        // A null index fails here with NullPointerException before any lookup.
        Intrinsics.checkNotNull(imageIndex);
        // getOrNull returns null instead of throwing, for example for index 3 in a two-item list
        // or for index -1.
        return CollectionsKt.getOrNull(imageList, imageIndex);
    }
}
