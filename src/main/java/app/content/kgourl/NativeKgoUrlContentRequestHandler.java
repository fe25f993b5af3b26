/*
 * Handles routes marked as native by checking them against the currently active module screen. If
 * no module is active, the request is returned as unavailable. If the active module matches the
 * route, nothing more happens and the request counts as handled. Otherwise the request goes to a
 * fallback handler, or is returned as unsupported if the fallback declines.
 */
package app.content.kgourl;

import kotlin.jvm.internal.Intrinsics;

import app.content.ContentRequest;

import handlers.ContentRequestHandler;
import logging.Logger;
import modules.ModuleMatcher;
import results.HandleResult;
import results.UnhandledReason;
import state.ModuleProvider;
import tracing.ContentTracer;
import welbemex.kurogo.activity.ModuleActivity;

public final class NativeKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final ContentRequestHandler fallbackHandler;
    public final ModuleProvider moduleProvider;

    public NativeKgoUrlContentRequestHandler(ContentRequestHandler fallbackHandler, ModuleProvider moduleProvider) {
        this.fallbackHandler = fallbackHandler;
        this.moduleProvider = moduleProvider;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean isNative = contentRequest.route.isNative();
        Logger.INSTANCE.log("canHandleContentRequest: " + isNative);
        return isNative;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        ContentTracer.trace(this, contentRequest);
        // May be null when no module screen is current, which is the Unavailable case below.
        ModuleActivity activeModule = this.moduleProvider.get();
        if (activeModule == null) {
            return new HandleResult.Unhandled(contentRequest, UnhandledReason.Unavailable.INSTANCE);
        }
        if (ModuleMatcher.matches(activeModule, contentRequest.route)) {
            // A match returns Handled without any navigation or other call.
            return HandleResult.Handled.INSTANCE;
        }
        // The fallback is asked canHandle first, keeping the same call order callers use on any
        // handler.
        return this.fallbackHandler.canHandle(contentRequest) ? this.fallbackHandler.handle(contentRequest) : new HandleResult.Unhandled(contentRequest, UnhandledReason.Unsupported.INSTANCE);
    }
}
