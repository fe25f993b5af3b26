/*
 * Holds the suspended state of ContentInitializer.configureBottomNavigation between its suspension
 * points: the resumed result, the state label and the initializer to re-enter. On resume it stores
 * the result and calls configureBottomNavigation again with null and false, passing itself as the
 * continuation.
 */
package app.content;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "app.content.ContentInitializer", f = "ContentInitializer.kt", l = {366, 371}, m = "configureBottomNavigation")
public final class ConfigureBottomNavigationContinuation extends ContinuationImpl {
    public boolean isRestored;
    public Object result;
    public int label;
    public final ContentInitializer outer;

    public ConfigureBottomNavigationContinuation(ContentInitializer contentInitializer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = contentInitializer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return outer.configureBottomNavigation(null, false, this);
    }
}
