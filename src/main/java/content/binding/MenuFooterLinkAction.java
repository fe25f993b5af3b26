/*
 * Handles a click on the menu footer by routing the footer's URL and passing the resulting route
 * to the view model's onSelect callback. Each invoke makes a fresh copy holding the same view
 * model and runs invokeSuspend on it, and the Unit click value itself is not used. The view model
 * is read only when the click is handled, not when the action is built.
 */
package content.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import routing.RouteOptions;
import routing.UrlRouter;

@DebugMetadata(c = "acme.kurogo.content.viewmodel.MenuFooterViewModelBinder$bind$1$1",
        f = "MenuFooterViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class MenuFooterLinkAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuFooterViewModel viewModel;

    public MenuFooterLinkAction(MenuFooterViewModel menuFooterViewModel, Continuation<? super MenuFooterLinkAction> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = menuFooterViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MenuFooterLinkAction(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((MenuFooterLinkAction) (Object) create((Unit) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MenuFooterViewModel footerViewModel = viewModel;
        String url = footerViewModel.menuFooter.url;
        // With no URL there is nothing to route, so the click is ignored.
        if (url != null) {
            UrlRouter.INSTANCE.getClass();
            // A URL the router cannot map yields null, and then onSelect is not called.
            RouteOptions route = UrlRouter.route(url);
            if (route != null) {
                // onSelect is the callback the view model was built with, so the caller decides
                // what opening the route means.
                footerViewModel.onSelect.invoke(route);
            }
        }

        return Unit.INSTANCE;
    }
}
