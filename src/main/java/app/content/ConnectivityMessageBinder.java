/*
 * Wires the connectivity message layout to its view model using the caller's coroutine scope.
 * Frame changes of the root adjust its margins, and taps on the root may start a reconnect. The
 * busy flag toggles the busy box. The root is shown only while the latest status, from either the
 * network flow or the view model's events flow, is Disconnected.
 */
package app.content;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import android.view.View;
import android.widget.LinearLayout;
import app.network.NetworkStatus;
import binder.FlowBindings;
import binder.ViewModelBinder;
import app.databinding.ConnectivityMessageBinding;
import insets.ViewFlows;

public final class ConnectivityMessageBinder implements ViewModelBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        // The casts run before the null checks, so a binding or view model of the wrong type fails
        // first with ClassCastException.
        ConnectivityMessageBinding messageBinding = (ConnectivityMessageBinding) binding;
        ConnectivityMessageViewModel messageViewModel = (ConnectivityMessageViewModel) viewModel;

        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(messageBinding, "binding");
        Intrinsics.checkNotNullParameter(messageViewModel, "viewModel");

        LinearLayout root = messageBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        FlowBindings.collectEvents(ViewFlows.frames(root), coroutineScope, new ConnectivityMessageMarginUpdater(messageBinding));
        // A tap only reconnects when firstConnection already holds true;
        // ConnectivityRefreshOnConnect makes that check per tap.
        FlowBindings.collectEvents(FlowBindings.clicks(root), coroutineScope, new ConnectivityRefreshOnConnect(messageViewModel, null));
        // Set once at bind time, because message is a fixed string on the view model.
        messageBinding.messageText.setText(messageViewModel.message);
        FlowBindings.collectValues(messageViewModel.busy, coroutineScope, new BusyBoxVisibilityUpdater(messageBinding, null));
        // firstConnection comes from a liveData block, which runs, and so has a value for the
        // retry check, only while it is observed.
        FlowBindings.collectValues(messageViewModel.firstConnection, coroutineScope, (connected, continuation) -> Unit.INSTANCE);
        // The message shows while the device is offline, as the network and each retry report it.
        FlowBindings.collectValues(FlowKt.merge(messageViewModel.networkStatus, messageViewModel.events), coroutineScope, (status, continuation) -> {
            // Any status other than Disconnected, for example a connected one, hides the whole
            // root with GONE so it takes no space.
            root.setVisibility(status instanceof NetworkStatus.Disconnected ? View.VISIBLE : View.GONE);
            return Unit.INSTANCE;
        });
    }

    /**
     * Koin access goes through the library's default implementation for KoinComponent.
     */
    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
