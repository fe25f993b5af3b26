/*
 * Checks each content request against the plugin manager and, for a match, reports it handled at
 * once while a coroutine in the handler's scope waits for an activity and starts the plugin's
 * intent from it. canHandle and handle each look the plugin up again, so a route with no plugin at
 * handle time yields Unhandled with reason Unsupported. Before the launch, the route's text goes
 * to the resolver inside a plugin payload.
 */
package app.content.kgourl;

import android.app.Activity;

import app.content.ContentRequest;
import app.entrypoint.PluginManager;
import handlers.ContentRequestHandler;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import logging.Logger;
import payload.PluginPayload;
import plugins.Plugin;
import plugins.PluginRequest;
import results.HandleResult;
import results.UnhandledReason;
import tracing.ContentTracer;

/**
 * Takes requests whose route names a registered plugin: hands the request to the plugin system and
 * starts the plugin's activity once an activity is in front.
 */
public final class PluginKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final CoroutineScope coroutineScope;
    /**
     * Called with a PluginRequest for each handled request; its return value is ignored.
     */
    public final Function1<Object, ?> pluginResolver;
    public final PluginManager pluginManager;

    public PluginKgoUrlContentRequestHandler(CoroutineScope coroutineScope, Function1<Object, ?> pluginResolver, PluginManager pluginManager) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.pluginResolver = pluginResolver;
        this.pluginManager = pluginManager;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        // A route can be handled exactly when the manager finds a plugin for it, and the answer is
        // logged each time.
        boolean isPlugin = this.pluginManager.find(contentRequest.route) != null;
        Logger.INSTANCE.log("canHandleContentRequest: " + isPlugin);
        return isPlugin;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        ContentTracer.trace(this, contentRequest);
        Plugin plugin = this.pluginManager.find(contentRequest.route);
        if (plugin == null) {
            return new HandleResult.Unhandled(contentRequest, UnhandledReason.Unsupported.INSTANCE);
        }
        // The resolver hears of the request before the coroutine is launched, whatever later
        // happens to the activity start.
        this.pluginResolver.invoke(new PluginRequest(new PluginPayload(contentRequest.route.asString())));
        Function2<CoroutineScope, Continuation<? super Unit>, Object> block =
                (scope, continuation) -> startActivityPlugin(this, plugin, contentRequest, continuation);
        // Handled at once; the activity starts when one is in front.
        BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        // Handled is returned without waiting for the launched coroutine, so the outcome of the
        // activity start does not change this result.
        return HandleResult.Handled.INSTANCE;
    }

    /**
     * The suspending body, written as a state machine over StartActivityPluginContinuation. Its one
     * suspension point is waiting for the activity.
     */
    public static Object startActivityPlugin(PluginKgoUrlContentRequestHandler handler, Object pluginArg, Object requestArg, Continuation continuation) {
        StartActivityPluginContinuation state;
        // A continuation of this kind with the top bit of its label set is being resumed: the bit
        // is cleared and its saved state reused; any other continuation belongs to the caller, so
        // a fresh state wraps it.
        if (continuation instanceof StartActivityPluginContinuation
                && (((StartActivityPluginContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (StartActivityPluginContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new StartActivityPluginContinuation(handler, continuation);
        }
        Object result = state.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Plugin plugin;
        ContentRequest contentRequest;
        // Label 0 is the first run and saves plugin and request in the state, because after a
        // suspension the method is re-entered with label 1 and reads them from there instead of
        // the arguments.
        switch (state.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                plugin = (Plugin) pluginArg;
                contentRequest = (ContentRequest) requestArg;
                state.plugin = plugin;
                state.contentRequest = contentRequest;
                state.label = 1;
                // An activity already available comes back directly and falls through without
                // suspending; otherwise the suspension marker is returned and the method later
                // resumes at label 1.
                result = handler.pluginManager.activity(state);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                plugin = state.plugin;
                contentRequest = state.contentRequest;
                // A failure delivered on resumption is rethrown here, so no activity is started.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // The route's text becomes part of the plugin's intent, started from whatever activity the
        // wait produced.
        Activity activity = (Activity) result;
        activity.startActivity(plugin.intent(activity, contentRequest.route.asString()));
        return Unit.INSTANCE;
    }
}
