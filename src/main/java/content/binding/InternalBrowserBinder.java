package content.binding;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import android.view.View;
import android.widget.ImageButton;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import binder.FlowBindings;
import binder.ViewModelBinder;
import databinding.BrowserControlBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Wires the browser control bar. It binds the theme colors, and for the back, forward and refresh
 * buttons it binds both an enabled-state collector and a click collector.
 */
public final class InternalBrowserBinder implements ViewModelBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        BrowserControlBinding binding1 = (BrowserControlBinding) binding;
        InternalBrowserViewModel internalBrowserViewModel = (InternalBrowserViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding1, "binding");
        Intrinsics.checkNotNullParameter(internalBrowserViewModel, "viewModel");
        FlowBindings.collectValues(internalBrowserViewModel.siteTheme, coroutineScope, new BrowserControlColorJob(binding1, null));
        // When the binding comes from InternalBrowserControlInflater, all four buttons are
        // non-null, because that inflater throws before building a binding with any of them
        // missing.
        ImageButton imageButton = binding1.backButton;
        // Enabled state and click handling are bound separately for each button, and each button
        // follows its own state flow.
        FlowBindings.collectState(internalBrowserViewModel.canGoBack, coroutineScope, new BackButtonEnabler(imageButton, null));
        FlowBindings.collectEvents(FlowBindings.clicks(imageButton), coroutineScope, new GoBackAction(internalBrowserViewModel, null));
        ImageButton imageButton2 = binding1.forwardButton;
        FlowBindings.collectState(internalBrowserViewModel.canGoForward, coroutineScope, new ForwardButtonEnabler(imageButton2, null));
        FlowBindings.collectEvents(FlowBindings.clicks(imageButton2), coroutineScope, new GoForwardAction(internalBrowserViewModel, null));
        View openExternalView = binding1.openExternalButton;
        FlowBindings.collectEvents(FlowBindings.clicks(openExternalView), coroutineScope, new OpenExternalAction(internalBrowserViewModel, null));
        openExternalView.setOnClickListener((view) -> {
            internalBrowserViewModel.handler.handle(InternalBrowserViewModel.Action.OPEN_IN_EXTERNAL_BROWSER);
        });
        ImageButton imageButton4 = binding1.refreshButton;
        // Refresh follows the same pattern as back and forward, with canRefresh driving the
        // enabled flag.
        FlowBindings.collectState(internalBrowserViewModel.canRefresh, coroutineScope, new RefreshButtonEnabler(imageButton4, null));
        FlowBindings.collectEvents(FlowBindings.clicks(imageButton4), coroutineScope, new RefreshAction(internalBrowserViewModel, null));
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
