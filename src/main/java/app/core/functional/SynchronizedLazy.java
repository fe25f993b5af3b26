/*
 * Computes a value once, on first request, and caches it for all threads. getValue uses
 * double-checked locking on a volatile field, with a sentinel marking the not-yet-computed state,
 * so later calls skip the lock.
 */
package app.core.functional;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SynchronizedLazy<T> implements Serializable {
    /**
     * Holds the sentinel until the provider has run. Null is a valid cached result, since it
     * differs from the sentinel.
     */
    public volatile Object value;
    /**
     * Cleared after a successful run so the provider and anything it captures can be collected.
     */
    public Function0<? extends T> initializer;
    public final Object lock;

    public SynchronizedLazy(Function0 provider) {
        Intrinsics.checkNotNullParameter(provider, "initializer");
        this.initializer = provider;
        this.value = UninitializedValue.INSTANCE;
        this.lock = this;
    }

    public final String toString() {
        // Does not trigger computation. Before the first getValue it prints a fixed message
        // instead.
        return this.value != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public final T getValue() {
        Object current = this.value;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        if (current != uninitializedValue) {
            return (T) current;
        }
        Object result;
        synchronized (this.lock) {
            // Read again under the lock, since another thread may have finished computing between
            // the unlocked check and here.
            result = this.value;
            if (result == uninitializedValue) {
                Function0<? extends T> provider = this.initializer;
                Intrinsics.checkNotNull(provider);
                // If the provider throws, value keeps the sentinel and initializer is kept, so the
                // next getValue tries again.
                result = provider.invoke();
                this.value = result;
                this.initializer = null;
            }
        }
        return (T) result;
    }
}
