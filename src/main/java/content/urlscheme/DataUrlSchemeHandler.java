/*
 * Claims requests whose URL scheme is `data` and handles each one only by passing it to the
 * content tracer, then reporting it consumed; nothing is opened or loaded.
 */
package content.urlscheme;

import tracing.ContentTracer;
import support.UrlSchemeUtils;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import app.content.ContentRequest;
import results.HandleResult;
import handlers.ContentRequestHandler;

/**
 * Handler for `data:` URLs (embedded inline content).
 */
public final class DataUrlSchemeHandler implements ContentRequestHandler {

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean result = UrlSchemeUtils.matchesScheme(this, contentRequest, "data");
        Logger.INSTANCE.debug("canHandleContentRequest: " + result);
        return result;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        ContentTracer.trace(this, contentRequest);
        // The shared Consumed singleton is returned whatever the request holds, so this handler
        // never fails or redirects.
        return HandleResult.Consumed.INSTANCE;
    }
}
