/*
 * Holds the state of a suspended startActivityPlugin call on PluginKgoUrlContentRequestHandler.
 * When the coroutine resumes, invokeSuspend stores the result, marks the label and calls
 * startActivityPlugin again with this object as its continuation.
 */
package app.content.kgourl;

import app.content.ContentRequest;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import plugins.Plugin;

@DebugMetadata(c = "welbemex.kurogo.content.requesthandler.kgourl.PluginKgoUrlContentRequestHandler", f = "PluginKgoUrlContentRequestHandler.kt", l = 63, m = "startActivityPlugin")
public final class StartActivityPluginContinuation extends ContinuationImpl {
    public Plugin plugin;
    public ContentRequest contentRequest;
    public Object result;

    /**
     * The resume point within startActivityPlugin. Its sign bit is set on every resume below.
     */
    public int label;
    public final PluginKgoUrlContentRequestHandler handler;

    public StartActivityPluginContinuation(PluginKgoUrlContentRequestHandler handler, Continuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the low bits that record where to continue.
        this.label |= Integer.MIN_VALUE;
        // The other two arguments are passed as null, so anything the resumed call needs has to
        // come from this object's fields.
        return PluginKgoUrlContentRequestHandler.startActivityPlugin(this.handler, null, null, this);
    }
}
