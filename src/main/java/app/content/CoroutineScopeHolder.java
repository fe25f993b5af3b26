package app.content;

import di.AppComponent;

public final class CoroutineScopeHolder {
    public final L4.F_2 coroutineScope;
    public final AppComponent.EntryHandler callbacks;

    /**
     * Only the scope goes through the argument check. callbacks is stored as given.
     */
    public CoroutineScopeHolder(L4.h0_2 scope, AppComponent.EntryHandler callbacks) {
        C4.l_2.e(scope, "coroutineScope");
        this.coroutineScope = scope;
        this.callbacks = callbacks;
    }
}
