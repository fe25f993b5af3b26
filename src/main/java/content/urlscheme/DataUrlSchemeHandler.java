package content.urlscheme;

import support.RequestLogger;
import support.UrlSchemeUtils;
import runtime.Checks;
import text.Tags;
import logging.Logger;
import format.Strings;
import app.content.ContentRequest;
import results.HandleResult;
import handlers.ContentRequestHandler;

/**
 * Handler for `data:` URLs (embedded inline content).
 */
public final class DataUrlSchemeHandler implements ContentRequestHandler {

    static {
        Tags.truncate(23, "DataUrlSchemeContentRequestHandler");
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Checks.requireNonNullParameter(contentRequest, "contentRequest");
        // True only for the data scheme.
        boolean result = UrlSchemeUtils.matchesScheme(this, contentRequest, "data");
        Logger.INSTANCE.debug(Strings.concat("canHandleContentRequest: ", result));
        return result;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        RequestLogger.log(this, contentRequest);
        // Only logs the request and reports it consumed; nothing in this handler loads or decodes
        // the data: payload.
        return HandleResult.Consumed.INSTANCE;
    }
}
