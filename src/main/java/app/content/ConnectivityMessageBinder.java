package app.content;

import android.widget.LinearLayout;
import app.binder.BinderFlows;
import app.binder.ViewModelBinder;
import app.databinding.ConnectivityMessageBinding;
import app.view.ViewFlows;

/**
 * Wires the connectivity message view to its view model inside the given coroutine scope.
 */
public final class ConnectivityMessageBinder implements ViewModelBinder {
    @Override
    public final void bind(L4.F_2 coroutineScope, D0.a_2 binding, androidx.lifecycle.u0_2 viewModel) {
        // These casts run before the argument checks, so a binding or view model of another type
        // throws ClassCastException first.
        ConnectivityMessageBinding binding2 = (ConnectivityMessageBinding) binding;
        ConnectivityMessageViewModel viewModel2 = (ConnectivityMessageViewModel) viewModel;

        C4.l_2.e(coroutineScope, "coroutineScope");
        C4.l_2.e(binding2, "binding");
        C4.l_2.e(viewModel2, "viewModel");

        LinearLayout root = binding2.root;
        C4.l_2.d(root, "getRoot(...)");
        BinderFlows.launchCollect(ViewFlows.layoutEvents(root), coroutineScope, new RootEventHandler(binding2, null));
        BinderFlows.launchCollect(BinderFlows.viewEvents(root), coroutineScope, new ConnectivityRefreshOnConnect(viewModel2, null));
        // The text is set once, because message never changes after the view model is constructed.
        binding2.messageText.setText(viewModel2.message);
        BinderFlows.observe(viewModel2.busy, coroutineScope, new BusyBoxVisibilityUpdater(binding2, null));
    }

    @Override
    public final y6.a_2 c() {
        return z6.a_2.a_3.a();
    }
}
