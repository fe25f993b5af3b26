/*
 * Wires the browser control bar to its view model inside one coroutine scope. Colors flow to
 * BrowserControlColorJob together with the binding. For back, forward and refresh, a state flow
 * from the view model drives that button's enabled flag, while the button's clicks are turned into
 * the matching action on the view model's handler. The open-external button has no state flow and
 * only reacts to clicks.
 */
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

public final class InternalBrowserBinder implements ViewModelBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        // The casts run before the null checks, so a binding or view model of the wrong type fails
        // with ClassCastException, while a null passes the cast and is caught by the checks below.
        BrowserControlBinding binding = (BrowserControlBinding) viewBinding;
        InternalBrowserViewModel viewModel = (InternalBrowserViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        FlowBindings.collectValues(viewModel.colors, coroutineScope, new BrowserControlColorJob(binding, null));
        ImageButton backButton = binding.backButton;
        // The enabler here only carries the button; each emitted value is placed on a copy made
        // inside the enabler.
        FlowBindings.collectState(viewModel.canGoBack, coroutineScope, new BackButtonEnabler(backButton, null));
        FlowBindings.collectEvents(FlowBindings.clicks(backButton), coroutineScope, new GoBackAction(viewModel, null));
        ImageButton forwardButton = binding.forwardButton;
        FlowBindings.collectState(viewModel.canGoForward, coroutineScope, new ForwardButtonEnabler(forwardButton, null));
        FlowBindings.collectEvents(FlowBindings.clicks(forwardButton), coroutineScope, new GoForwardAction(viewModel, null));
        View openExternalView = binding.openExternalButton;
        FlowBindings.collectEvents(FlowBindings.clicks(openExternalView), coroutineScope, new OpenExternalAction(viewModel, null));
        // This listener sends the same OPEN_IN_EXTERNAL_BROWSER action that OpenExternalAction
        // sends.
        openExternalView.setOnClickListener((view) -> {
            viewModel.handler.handle(InternalBrowserViewModel.Action.OPEN_IN_EXTERNAL_BROWSER);
        });
        ImageButton refreshButton = binding.refreshButton;
        FlowBindings.collectState(viewModel.canRefresh, coroutineScope, new RefreshButtonEnabler(refreshButton, null));
        FlowBindings.collectEvents(FlowBindings.clicks(refreshButton), coroutineScope, new RefreshAction(viewModel, null));
    }

    @Override
    public final Koin getKoin() {
        // Uses Koin's default lookup, the global Koin instance.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
