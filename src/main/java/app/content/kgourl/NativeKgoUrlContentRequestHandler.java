package app.content.kgourl;

import tagging.LogTagger;

import app.content.ContentRequest;

import handlers.ContentRequestHandler;
import handlers.NativeHandler;
import logging.Logger;
import messages.MessageBuilder;
import modules.ModuleMatcher;
import results.ContentRequestResult;
import results.UnhandledReason;
import state.ModuleProvider;
import tracing.ContentTracer;
import ui.ActiveModule;

/**
 * Handles native requests against the active module, otherwise delegates to the fallback handler.
 */
public final class NativeKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final NativeHandler fallbackHandler;
    public final ModuleProvider stateProvider;

    static {
        LogTagger.registerTag(23, "NativeKgoUrlContentRequestHandler");
    }

    public NativeKgoUrlContentRequestHandler(NativeHandler nativeHandler, ModuleProvider moduleProvider) {
        this.fallbackHandler = nativeHandler;
        this.stateProvider = moduleProvider;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        C4.l_2.e(contentRequest, "contentRequest");
        boolean isNative = contentRequest.options.isNative();
        Logger.INSTANCE.log(MessageBuilder.build("canHandleContentRequest: ", isNative));
        return isNative;
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        ContentTracer.trace(this, contentRequest);
        ActiveModule activeModule = (ActiveModule) this.stateProvider.get();
        // With no active module the request cannot be served now, which is reported as Unavailable
        // rather than Unsupported.
        if (activeModule == null) {
            return new ContentRequestResult.Unhandled(contentRequest, UnhandledReason.Unavailable.INSTANCE);
        }
        // A match with the active module counts as handled without any further action.
        if (ModuleMatcher.matches(activeModule, contentRequest.options)) {
            return ContentRequestResult.Handled.INSTANCE;
        }
        // The fallback is asked only after the module check fails. If it declines, the result is
        // Unsupported.
        return this.fallbackHandler.canHandle(contentRequest) ? this.fallbackHandler.handle(contentRequest) : new ContentRequestResult.Unhandled(contentRequest, UnhandledReason.Unsupported.INSTANCE);
    }
}
