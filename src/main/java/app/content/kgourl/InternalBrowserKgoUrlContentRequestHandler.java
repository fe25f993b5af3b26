/*
 * Claims requests that should open in an in-app browser page and passes them to a modal-content
 * callback given at construction. canHandle reads the route's native-browser parameter, and handle
 * just forwards the request and reports it handled.
 */
package app.content.kgourl;

import kotlin.jvm.internal.Intrinsics;

import app.content.ContentRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import handlers.ContentRequestHandler;
import logging.Logger;
import results.HandleResult;
import routing.RouteOptions;
import tracing.ContentTracer;

public final class InternalBrowserKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final Function1<ContentRequest, Unit> modalHandler;

    public InternalBrowserKgoUrlContentRequestHandler(Function1<? super ContentRequest, Unit> handleModalContent) {
        Intrinsics.checkNotNullParameter(handleModalContent, "handleModalContent");
        // The cast narrows the declared wildcard type to the exact field type. It only reads the
        // value, so any callback accepting a ContentRequest fits.
        this.modalHandler = (Function1<ContentRequest, Unit>) handleModalContent;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        RouteOptions options = contentRequest.route;
        // By precedence, this reads as (hasNativeBrowser and the value is "internal") or the value
        // is "internal_page". So "internal_page" is claimed even without the native-browser
        // option, while "internal" needs it.
        boolean canHandle = options.hasNativeBrowser() && Intrinsics.areEqual(options.getParam("_kgourl_nativebrowser"), "internal")
                || Intrinsics.areEqual(options.getParam("_kgourl_nativebrowser"), "internal_page");
        Logger.INSTANCE.log("canHandleContentRequest: " + canHandle);
        return canHandle;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        ContentTracer.trace(this, contentRequest);
        this.modalHandler.invoke(contentRequest);
        return HandleResult.Handled.INSTANCE;
    }
}
