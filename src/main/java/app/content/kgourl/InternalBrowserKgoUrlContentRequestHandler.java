package app.content.kgourl;

import tagging.LogTagger;

import app.content.ContentRequest;
import app.core.functional.Unit;

import handlers.ContentRequestHandler;
import logging.Logger;
import messages.MessageBuilder;
import results.ContentRequestResult;
import routing.RouteOptions;
import tracing.ContentTracer;

/**
 * Passes the request to the modal callback for in-app browsing.
 */
public final class InternalBrowserKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final B4.l_2<ContentRequest, Unit> modalHandler;

    static {
        LogTagger.registerTag(23, "InternalBrowserKgoUrlContentRequestHandler");
    }

    public InternalBrowserKgoUrlContentRequestHandler(B4.l_2<? super ContentRequest, Unit> handleModalContent) {
        C4.l_2.e(handleModalContent, "handleModalContent");
        this.modalHandler = (B4.l_2<ContentRequest, Unit>) handleModalContent;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        C4.l_2.e(contentRequest, "contentRequest");
        RouteOptions options = contentRequest.options;
        // Precedence makes "internal" require a native browser, while "internal_page" matches with
        // or without one.
        boolean canHandle = options.hasNativeBrowser() && C4.l_2.a(options.getParam("_kgourl_nativebrowser"), "internal")
                || C4.l_2.a(options.getParam("_kgourl_nativebrowser"), "internal_page");
        Logger.INSTANCE.log(MessageBuilder.build("canHandleContentRequest: ", canHandle));
        return canHandle;
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        ContentTracer.trace(this, contentRequest);
        // The callback's result is ignored and the request is always reported handled.
        this.modalHandler.invoke(contentRequest);
        return ContentRequestResult.Handled.INSTANCE;
    }
}
