/*
 * Paints the tabbed screen's root view with the background color of each SiteTheme it receives.
 * invoke copies this object through create, placing the theme in the copy's theme field, and then
 * runs invokeSuspend on the copy with Unit. The instance made in TabbedContentBinder therefore
 * only carries the binding and keeps a null theme.
 */
package content.binding;

import databinding.TabbedContentBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import theme.SiteTheme;

@DebugMetadata(c = "acme.kurogo.content.viewmodel.TabbedContentViewModelBinder$bind$2", f = "TabbedContentViewModelBinder.kt",
        l = {}, m = "invokeSuspend")
public final class TabbedBackgroundUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    // Null on the template instance; each copy holds the value it was created with.
    public Object theme;
    public final TabbedContentBinding binding;

    public TabbedBackgroundUpdater(TabbedContentBinding tabbedContentBinding, Continuation<? super TabbedBackgroundUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.binding = tabbedContentBinding;
    }

    @Override
    public final Continuation<Unit> create(Object theme, Continuation<?> continuation) {
        TabbedBackgroundUpdater tabbedBackgroundUpdater = new TabbedBackgroundUpdater(binding, (Continuation) continuation);
        tabbedBackgroundUpdater.theme = theme;
        return (Continuation<Unit>) (Continuation) tabbedBackgroundUpdater;
    }

    @Override
    public final Object invoke(Object theme, Object continuation) {
        // A value that is not a SiteTheme fails with ClassCastException in this cast.
        return ((TabbedBackgroundUpdater) (Object) create((SiteTheme) theme, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SiteTheme siteTheme = (SiteTheme) theme;
        // A null theme throws NullPointerException when its color is read.
        binding.rootView.setBackgroundColor(siteTheme.backgroundColor);
        return Unit.INSTANCE;
    }
}
