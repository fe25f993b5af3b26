package content.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import binder.BinderRegistry;
import binder.FlowBindings;
import binder.ViewModelBinder;
import databinding.BrowserControlBinding;
import databinding.WebContentBinding;
import databinding.WebScreenBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;

/**
 * Binds web content. It inflates the web screen and the browser controls into their containers,
 * then starts a separate suspend block for each.
 */
public final class WebViewBinder implements ViewModelBinder {
    public final Object koin;

    public WebViewBinder() {
        // Looks the registry up in this component's own Koin scope if it has one, else in the global root scope
        final class RegistryLookup extends Lambda implements Function0 {
            public RegistryLookup() {
                super(0);
            }

            @Override
            public final Object invoke() {
                WebViewBinder binder = WebViewBinder.this;
                return ((Object) binder instanceof z6.b_2 ? ((z6.b_2) (Object) binder).a() : z6.a_2.a_3.a().a.b)
                        .a(Reflection.getOrCreateKotlinClass(BinderRegistry.class), null);
            }
        }
        koin = k3.b_2.g(new RegistryLookup());
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        WebContentBinding binding1 = (WebContentBinding) binding;
        WebContentViewModel webContentViewModel = (WebContentViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding1, "binding");
        Intrinsics.checkNotNullParameter(webContentViewModel, "viewModel");
        // The inflated binding must be non-null; a null throws NullPointerException before the
        // cast.
        ViewBinding webViewBinding = FlowBindings.inflateInto(binding1.webViewContainer, WebViewInflater.INSTANCE, 6);
        Intrinsics.checkNotNull(webViewBinding);
        WebScreenBinding webScreenBinding = (WebScreenBinding) webViewBinding;
        // The web screen binding is handed to its own suspend block, together with the scope and
        // the view model.
        A1.h_2.i(coroutineScope, null, null, new WebContentBindSuspend(this, webContentViewModel, coroutineScope, webScreenBinding, null), 3);
        FrameLayout browserControls = binding1.browserControls;
        // The controls are visible only when openInNativeBrowser is true. They are still inflated
        // and bound when hidden.
        browserControls.setVisibility(webContentViewModel.openInNativeBrowser ? View.VISIBLE : View.GONE);
        ViewBinding controlBinding = FlowBindings.inflateInto(browserControls, InternalBrowserControlInflater.INSTANCE, 6);
        // The same non-null rule applies to the control binding before it is cast.
        Intrinsics.checkNotNull(controlBinding);
        BrowserControlBinding browserControlBinding = (BrowserControlBinding) controlBinding;
        A1.h_2.i(coroutineScope, null, null, new WebContentFallbackBindSuspend(this, webContentViewModel, coroutineScope, browserControlBinding, null), 3);
    }

    @Override
    public final y6.a_2 c() {
        return z6.a_2.a_3.a();
    }
}
