package content.urlscheme;

import tracing.ContentTracer;
import support.UrlSchemeUtils;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import routing.RouteOptions;
import app.content.ContentRequest;
import app.content.WebNavigationRequestHandler;
import results.HandleResult;
import handlers.ContentRequestHandler;
import stack.ContentStack;
import stack.ContentStackState;

/**
 * Handles generic web HTTP URLs.
 */
public final class WebContentHttpUrlSchemeHandler implements ContentRequestHandler {

    public final ContentStack contentStack;
    public final WebNavigationRequestHandler httpState;

    public WebContentHttpUrlSchemeHandler(
            ContentStack contentStack,
            WebNavigationRequestHandler httpState) {
        Intrinsics.checkNotNullParameter(contentStack, "contentStack");
        this.contentStack = contentStack;
        this.httpState = httpState;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean result = false;
        if (UrlSchemeUtils.matchesScheme(this, contentRequest, "http", "https")
                && !contentRequest.route.isWeb()) {
            result = true;
        }
        Logger.INSTANCE.debug("canHandleContentRequest: " + result);
        return result;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        ContentTracer.trace(this, contentRequest);

        RouteOptions kgoUrl = contentRequest.route;
        Intrinsics.checkNotNullParameter(kgoUrl, "kgoUrl");

        // isHandled is true when a GET was pending or the path equals targetUrl. The pending flag
        // is then cleared, so it counts for one request only.
        this.httpState.isHandled = this.httpState.isGetRequest
                || Intrinsics.areEqual(kgoUrl.getPath(), this.httpState.targetUrl);
        this.httpState.isGetRequest = false;

        ContentStackState stackState = this.contentStack.state.getValue();
        // With no stack state, the request is always redirected.
        if (stackState != null) {
            RouteOptions currentUrl = stackState.content.currentUrl();
            // The request is consumed only when both the current and previous URLs are kgo URLs
            // not marked for the external browser and the request did not come from the menu. In
            // every other case it is redirected with isHandled.
            if (currentUrl.isKgoUrl()
                    && !Intrinsics.areEqual(currentUrl.getParam("_kgourl_externalbrowser"), "1")) {
                RouteOptions prevUrl = contentRequest.previousUrl();
                if (prevUrl.isKgoUrl()
                        && !Intrinsics.areEqual(prevUrl.getParam("_kgourl_externalbrowser"), "1")
                        && contentRequest.origin != ContentRequest.Origin.MENU) {
                    return HandleResult.Consumed.INSTANCE;
                }
            }
        }

        return new HandleResult.Redirect(contentRequest, this.httpState.isHandled);
    }
}
