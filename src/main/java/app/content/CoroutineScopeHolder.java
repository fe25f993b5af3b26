/*
 * Pairs a coroutine scope with an entry handler so the two travel together. Only the scope is
 * checked for null.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import app.entrypoint.EntryPointDependenciesImpl;

public final class CoroutineScopeHolder {
    public final CoroutineScope coroutineScope;
    public final EntryPointDependenciesImpl.EntryHandler callbacks;

    public CoroutineScopeHolder(CoroutineScope scope, EntryPointDependenciesImpl.EntryHandler callbacks) {
        Intrinsics.checkNotNullParameter(scope, "coroutineScope");
        this.coroutineScope = scope;
        this.callbacks = callbacks;
    }
}
