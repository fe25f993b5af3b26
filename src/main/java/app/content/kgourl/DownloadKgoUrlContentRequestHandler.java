package app.content.kgourl;

import tagging.LogTagger;

import app.content.ContentRequest;

import handlers.ContentRequestHandler;
import logging.Logger;
import messages.MessageBuilder;
import results.ContentRequestResult;
import tracing.ContentTracer;

/**
 * Handles download requests by delegating to the supplied function, whose result decides handled
 * or unhandled.
 */
public final class DownloadKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final ContentRequestFunction handler;

    static {
        LogTagger.registerTag(23, "DownloadKgoUrlContentRequestHandler");
    }

    /**
     * The handler is not checked here. A null handler fails only when handle runs.
     */
    public DownloadKgoUrlContentRequestHandler(ContentRequestFunction handler) {
        this.handler = handler;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        C4.l_2.e(contentRequest, "contentRequest");
        boolean isDownload = contentRequest.options.isDownload();
        Logger.INSTANCE.log(MessageBuilder.build("canHandleContentRequest: ", isDownload));
        return isDownload;
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        ContentTracer.trace(this, contentRequest);
        // The result is unboxed as Boolean, so a null return throws. False yields Unhandled
        // carrying the same request.
        return (Boolean) this.handler.invoke(contentRequest) ? ContentRequestResult.Handled.INSTANCE : new ContentRequestResult.Unhandled(contentRequest);
    }
}
