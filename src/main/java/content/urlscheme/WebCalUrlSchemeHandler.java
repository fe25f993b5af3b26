/*
 * Rewrites `webcal` requests as https ones. The route's URL is parsed and its options are turned
 * into a Uri. The scheme is swapped through a Uri builder, and the result is written back into the
 * parsed route before the request is copied and passed to the sink. If the URL cannot be parsed,
 * the original request goes to the sink unchanged; in every path the sink is invoked exactly once
 * and Done is returned.
 */
package content.urlscheme;

import support.UrlSchemeUtils;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import diagnostics.Diagnostics;
import routing.RouteOptions;
import routing.UrlRouter;
import android.net.Uri;
import app.content.ContentRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import results.HandleResult;
import handlers.ContentRequestHandler;

/**
 * Converts `webcal:` URLs to `https:` and dispatches them via the sink.
 */
public final class WebCalUrlSchemeHandler implements ContentRequestHandler {

    /**
     * The sink's Unit result is ignored; handle only relies on the call completing.
     */
    public final Function1<? super ContentRequest, Unit> sink;

    public WebCalUrlSchemeHandler(Function1<? super ContentRequest, Unit> sink) {
        this.sink = sink;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean result = UrlSchemeUtils.matchesScheme(this, contentRequest, "webcal");
        Logger.INSTANCE.debug("canHandleContentRequest: " + result);
        return result;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        String url = contentRequest.route.getUrl();
        // A null route skips the rewrite entirely, so the request reaches the sink still carrying
        // its webcal scheme.
        RouteOptions route = UrlRouter.parse(url);

        if (route != null) {
            RouteOptions options = route.options;
            RouteOptions updated;
            if (options != null) {
                Uri uri = options.toUri();
                if (uri != null) {
                    Uri.Builder builder = uri.buildUpon();
                    if (builder != null) {
                        String newUrl = builder.scheme("https").build().toString();
                        Intrinsics.checkNotNullExpressionValue(newUrl, "toString(...)");

                        // A null from withUrl is treated like the other failed steps: warn and
                        // keep the previous options.
                        updated = route.withUrl(newUrl);
                        if (updated == null) {
                            Diagnostics.warn(route,
                                    "KgoUrl was not in a valid state before attempting to set scheme");
                            // keep the options as they were
                            updated = options;
                        }
                    } else {
                        Diagnostics.warn(route,
                                "KgoUrl was not in a valid state before attempting to set scheme");
                        updated = options;
                    }
                } else {
                    Diagnostics.warn(route,
                            "KgoUrl was not in a valid state before attempting to set scheme");
                    updated = options;
                }
            } else {
                // Each failed step keeps the route's options as they were, with the same warning,
                // so the request is still dispatched.
                Diagnostics.warn(route,
                        "KgoUrl was not in a valid state before attempting to set scheme");
                updated = options;
            }
            // The parsed route is mutated in place here, before it is copied into the outgoing
            // request.
            route.options = updated;
        }

        ContentRequest newRequest = route != null
                ? ContentRequest.copy(contentRequest, route, null, null, null, 254)
                : contentRequest;

        // The sink is called synchronously, so any work it does finishes before Done is returned.
        this.sink.invoke(newRequest);
        return HandleResult.Done.INSTANCE;
    }
}
