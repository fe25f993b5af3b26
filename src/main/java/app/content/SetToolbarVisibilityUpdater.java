/*
 * Applies a requested toolbar visibility to a ToolbarViewModel by writing its inverse into
 * toolbarHidden. invoke copies the Boolean into a fresh instance through create and runs it at
 * once, so the instance built by the constructor keeps its default visible value.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import toolbar.ToolbarViewModel;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$setToolbarVisibility$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class SetToolbarVisibilityUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    // A primitive field, so the unboxing in create throws NullPointerException for a null
    // argument.
    public boolean visible;
    public final ToolbarViewModel toolbar;

    public SetToolbarVisibilityUpdater(ToolbarViewModel toolbarViewModel, Continuation<? super SetToolbarVisibilityUpdater> completion) {
        super(2, (Continuation) completion);
        this.toolbar = toolbarViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SetToolbarVisibilityUpdater setToolbarVisibilityUpdater = new SetToolbarVisibilityUpdater(this.toolbar, (Continuation) completion);
        setToolbarVisibilityUpdater.visible = (Boolean) value;

        return (Continuation<Unit>) (Continuation) setToolbarVisibilityUpdater;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Boolean visible = (Boolean) object;

        return ((SetToolbarVisibilityUpdater) (Object) this.create(visible, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);

        // Inverted because the view model stores hidden, not visible: visible true writes false,
        // and visible false writes true.
        this.toolbar.toolbarHidden.setValue(!this.visible);

        return Unit.INSTANCE;
    }
}
