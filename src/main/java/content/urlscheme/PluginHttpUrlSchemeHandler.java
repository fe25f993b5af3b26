/*
 * Claims http or https requests whose route reports itself as web, and re-resolves them before
 * delegating. The route's source URL is parsed into a fresh route and copied into the request.
 * That request is offered to a delegate handler that a PluginLookup creates on first use. If the
 * delegate declines, the original, unresolved request is returned Unhandled.
 */
package content.urlscheme;

import tracing.ContentTracer;
import support.UrlSchemeUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScope;
import logging.Logger;
import routing.RouteOptions;
import routing.UrlRouter;
import app.content.ContentRequest;
import app.entrypoint.PluginManager;
import lookup.PluginLookup;
import results.HandleResult;
import handlers.ContentRequestHandler;

/**
 * Handles plugin HTTP URLs by routing them through the plugin system.
 */
public final class PluginHttpUrlSchemeHandler implements ContentRequestHandler {

    public final CoroutineScope coroutineScope;
    public final PluginRequestInvoker pluginResolver;
    public final PluginManager pluginManager;
    /**
     * The delegate is built once, on the first handle call, and reused afterwards; Kotlin's lazy
     * with no mode is synchronized, so concurrent first calls still build a single instance.
     */
    public final Lazy delegateHandler = LazyKt.lazy(
            new PluginLookup(this, 1));

    public PluginHttpUrlSchemeHandler(
            CoroutineScope coroutineScope,
            PluginRequestInvoker pluginResolver,
            PluginManager pluginManager) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.pluginResolver = pluginResolver;
        this.pluginManager = pluginManager;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean result = false;
        if (UrlSchemeUtils.matchesScheme(this, contentRequest, "http", "https")
                && contentRequest.route.isWeb()) {
            result = true;
        }
        Logger.INSTANCE.debug("canHandleContentRequest: " + result);
        return result;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        ContentTracer.trace(this, contentRequest);

        String sourceUrl = contentRequest.route.getSourceUrl();
        RouteOptions route = UrlRouter.parse(sourceUrl);
        // An unparseable source URL throws here instead of producing an Unhandled result.
        Intrinsics.checkNotNull(route);

        // The copy carries the parsed route, while the untouched original is kept for the
        // Unhandled result below.
        ContentRequest resolvedRequest = ContentRequest.copy(contentRequest, route, null, null, null, 254);

        ContentRequestHandler handler = (ContentRequestHandler) this.delegateHandler.getValue();
        if (handler.canHandle(resolvedRequest)) {
            return handler.handle(resolvedRequest);
        }
        return new HandleResult.Unhandled(contentRequest);
    }
}
