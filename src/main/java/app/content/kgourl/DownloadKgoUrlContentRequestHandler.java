/*
 * Claims download routes and hands each one to an injected function that starts the download. The
 * function's Boolean answer becomes the handler result.
 */
package app.content.kgourl;

import kotlin.jvm.internal.Intrinsics;

import app.content.ContentRequest;

import handlers.ContentRequestHandler;
import logging.Logger;
import results.HandleResult;
import tracing.ContentTracer;

public final class DownloadKgoUrlContentRequestHandler implements ContentRequestHandler {
    /**
     * Expected to return a Boolean for every request, since handle casts and unboxes its result.
     */
    public final ContentRequestFunction handler;

    public DownloadKgoUrlContentRequestHandler(ContentRequestFunction handler) {
        this.handler = handler;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean isDownload = contentRequest.route.isDownload();
        Logger.INSTANCE.log("canHandleContentRequest: " + isDownload);
        return isDownload;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        ContentTracer.trace(this, contentRequest);
        // A true result gives Handled and false gives Unhandled carrying the request. A null or
        // non-Boolean return would throw here instead of producing a result.
        return (Boolean) this.handler.invoke(contentRequest) ? HandleResult.Handled.INSTANCE : new HandleResult.Unhandled(contentRequest);
    }
}
