/*
 * Holds the state behind the offline message. It keeps a busy flag that starts false, a lazily
 * started firstConnection LiveData driven by FirstConnectionBlock, and the localized offline text.
 * It also keeps an events shared flow that is merged with the injected network status flow.
 */
package app.content;

import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import app.network.NetworkStatus;
import resources.ResourceProvider;
import welbemex.kurogo.R;

public final class ConnectivityMessageViewModel extends ViewModel {
    public final MutableLiveData<Boolean> busy;
    public final LiveData<Boolean> firstConnection;
    // What the view model reports to the screen: the network status as it changes, and after each
    // retry.
    public final LiveData<NetworkStatus> messages;

    public final String message;

    public final Flow<NetworkStatus> networkStatus;

    public final CoroutineScope scope;

    /**
     * No replay and no buffer: an emit suspends until every current collector has taken the value,
     * and a value emitted while nothing collects is dropped.
     */
    public final MutableSharedFlow<NetworkStatus> events;

    public ConnectivityMessageViewModel(Flow<NetworkStatus> networkStatus, ResourceProvider resourceProvider, CoroutineScope scope) {

        Intrinsics.checkNotNullParameter(networkStatus, "networkStatus");

        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");

        this.networkStatus = networkStatus;
        this.scope = scope;
        // Starts false, so the binder keeps the busy box hidden until something sets it.
        this.busy = new MutableLiveData<>(Boolean.FALSE);
        FirstConnectionBlock firstConnectionBlock = new FirstConnectionBlock(this);
        // The block starts when this LiveData gains an active observer and is cancelled only after
        // 5000 ms with no observer, so a brief gap between observers does not restart it.
        this.firstConnection = CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, 5000L, firstConnectionBlock);
        this.message = resourceProvider.getString(R.string.offline_message);
        this.events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        // asLiveData collects the merged flow only while messages has an active observer.
        this.messages = FlowLiveDataConversions.asLiveData(FlowKt.merge(networkStatus, this.events));
    }
}
