/*
 * Saves the progress of AppLinkHandler.getMessagingTabIndex across its suspension points: a
 * payload slot, the latest resumed result and the state label. Resuming stores the result and
 * calls getMessagingTabIndex again with this object as its continuation.
 */
package app.content;

import app.api.ApiPayload;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "app.content.AppLinkHandler", f = "AppLinkHandler.kt", l = {104, 109, 113}, m = "getMessagingTabIndex")
public final class MessagingTabIndexContinuation extends ContinuationImpl {
    public ApiPayload payload;
    public Object result;
    public int label;
    public final AppLinkHandler handler;

    public MessagingTabIndexContinuation(AppLinkHandler handler, ContinuationImpl continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.handler.getMessagingTabIndex(this);
    }
}
