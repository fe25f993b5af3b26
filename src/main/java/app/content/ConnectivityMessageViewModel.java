package app.content;

import app.network.NetworkStatus;
import app.resources.ResourceProvider;

/**
 * busy starts as false. The message text and firstConnection are both fixed when this object is
 * constructed.
 */
public final class ConnectivityMessageViewModel extends androidx.lifecycle.u0_2 {
    public final androidx.lifecycle.V_2<Boolean> busy;
    public final androidx.lifecycle.j_2 firstConnection;

    public final String message;

    public final O4.f_2<NetworkStatus> networkStatus;

    public final Q4.f_2 scope;

    public final O4.d0_2 events;

    public ConnectivityMessageViewModel(O4.c_2 networkStatus, ResourceProvider resourceProvider, Q4.f_2 scope) {

        C4.l_2.e(networkStatus, "networkStatus");

        C4.l_2.e(resourceProvider, "resourceProvider");

        this.networkStatus = networkStatus;
        this.scope = scope;
        this.busy = new androidx.lifecycle.V_2<>(Boolean.FALSE);
        FirstConnectionBlock firstConnectionBlock = new FirstConnectionBlock(this, null);
        // firstConnection is built from a block bound to this view model instance.
        this.firstConnection = androidx.lifecycle.l_2.a(s4.i_2.d, firstConnectionBlock);
        // The message is resolved once here, so bindings reuse the same string.
        this.message = resourceProvider.getString(2131886412);
        this.events = O4.f0_2.b(7);
    }
}
