/*
 * Binds a web content screen in two halves, each inflated into its own container and then bound by
 * a separate coroutine launched in the caller's scope. The web screen goes into the web view
 * container and is bound by WebContentBindSuspend; the browser control bar goes into the browser
 * controls frame and is bound by BrowserControlBindSuspend. Both coroutines receive this binder,
 * the view model and the scope. The binder registry is looked up in Koin only on first access.
 */
package content.binding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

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

public final class WebViewBinder implements ViewModelBinder {
    /**
     * Resolved on first getValue, using the scope choice made in the lookup below.
     */
    public final Lazy<BinderRegistry> registry;

    public WebViewBinder() {
        // Looks the registry up in this component's own Koin scope if it has one, else in the global root scope
        final class RegistryLookup extends Lambda implements Function0 {
            public RegistryLookup() {
                super(0);
            }

            @Override
            public final Object invoke() {
                WebViewBinder binder = WebViewBinder.this;
                // Uses this binder's own Koin scope when it is a KoinScopeComponent, and otherwise
                // the global root scope.
                return ((Object) binder instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) binder).getScope() : KoinComponent.DefaultImpls.getKoin(binder).getScopeRegistry().getRootScope())
                        .get(Reflection.getOrCreateKotlinClass(BinderRegistry.class), null, null);
            }
        }
        registry = LazyKt.lazy(new RegistryLookup());
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        WebContentBinding binding = (WebContentBinding) viewBinding;
        WebContentViewModel viewModel = (WebContentViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // The true flag attaches the inflated web screen to the container; checkNotNull turns a
        // null result into NullPointerException before the cast.
        ViewBinding webViewBinding = FlowBindings.inflateInto(binding.webViewContainer, WebViewInflater.INSTANCE, true);
        Intrinsics.checkNotNull(webViewBinding);
        WebScreenBinding webScreenBinding = (WebScreenBinding) webViewBinding;
        // CoroutineStart.DEFAULT schedules the binding right away, and EmptyCoroutineContext adds
        // nothing, so the coroutine runs in the scope's own context and is cancelled along with
        // it.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WebContentBindSuspend(this, viewModel, coroutineScope, webScreenBinding));
        FrameLayout browserControls = binding.browserControls;
        // The controls are shown only when openInNativeBrowser is true and are GONE otherwise,
        // taking no space; they are still inflated and bound below in both cases.
        browserControls.setVisibility(viewModel.openInNativeBrowser ? View.VISIBLE : View.GONE);
        ViewBinding controlBinding = FlowBindings.inflateInto(browserControls, InternalBrowserControlInflater.INSTANCE, true);
        Intrinsics.checkNotNull(controlBinding);
        BrowserControlBinding browserControlBinding = (BrowserControlBinding) controlBinding;
        // This launch does not wait for the web content coroutine, so the two bindings proceed
        // independently.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BrowserControlBindSuspend(this, viewModel, coroutineScope, browserControlBinding));
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
