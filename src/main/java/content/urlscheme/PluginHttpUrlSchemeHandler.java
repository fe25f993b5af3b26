package content.urlscheme;

import support.RequestLogger;
import support.UrlSchemeUtils;
import runtime.Checks;
import text.Tags;
import runners.ContentRequestRunner;
import runners.RunnerScope;
import logging.Logger;
import format.Strings;
import routing.Route;
import routing.UrlRouter;
import app.content.ContentRequest;
import app.core.functional.SynchronizedLazy;
import app.entrypoint.PluginManager;
import lookup.PluginLookup;
import lazies.Lazies;
import results.HandleResult;
import handlers.ContentRequestHandler;

/**
 * Handles plugin HTTP URLs by routing them through the plugin system.
 */
public final class PluginHttpUrlSchemeHandler implements ContentRequestHandler {

    public final RunnerScope coroutineScope;
    public final PluginRequestInvoker pluginResolver;
    public final PluginManager pluginManager;
    /**
     * The delegate is resolved through the plugin lookup on first use in handle(), not at
     * construction.
     */
    public final SynchronizedLazy delegateHandler = Lazies.lazy(
            new PluginLookup(this, 1));

    static {
        Tags.truncate(23, "PluginHttpUrlSchemeContentRequestHandler");
    }

    public PluginHttpUrlSchemeHandler(
            ContentRequestRunner coroutineScope,
            PluginRequestInvoker pluginResolver,
            PluginManager pluginManager) {
        Checks.requireNonNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.pluginResolver = pluginResolver;
        this.pluginManager = pluginManager;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Checks.requireNonNullParameter(contentRequest, "contentRequest");
        boolean result = false;
        // Takes http/https URLs for which isWeb() is true. WebContentHttpUrlSchemeHandler takes
        // the same schemes only when isWeb() is false, so the two never both accept a request.
        if (UrlSchemeUtils.matchesScheme(this, contentRequest, "http", "https")
                && contentRequest.kgoUrl.isWeb()) {
            result = true;
        }
        Logger.INSTANCE.debug(Strings.concat("canHandleContentRequest: ", result));
        return result;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        RequestLogger.log(this, contentRequest);

        String sourceUrl = contentRequest.kgoUrl.getSourceUrl();
        Route route = UrlRouter.parse(sourceUrl);
        // The source URL must parse to a route. A null route fails here rather than reaching
        // copy().
        Checks.checkNotNull(route);

        // Copies the request with the parsed route in place of the original.
        ContentRequest resolvedRequest = ContentRequest.copy(contentRequest, route, null, null, null, 254);

        ContentRequestHandler handler = (ContentRequestHandler) this.delegateHandler.getValue();
        if (handler.canHandle(resolvedRequest)) {
            return handler.handle(resolvedRequest);
        }
        // If the delegate declines, the original request is returned unhandled, not the resolved
        // copy.
        return new HandleResult.Unhandled(contentRequest);
    }
}
