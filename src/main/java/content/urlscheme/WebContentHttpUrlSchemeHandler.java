package content.urlscheme;

import support.RequestLogger;
import support.UrlSchemeUtils;
import runtime.Checks;
import text.Tags;
import logging.Logger;
import format.Strings;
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

    static {
        Tags.truncate(23, "WebContentHttpUrlSchemeContentRequestHandler");
    }

    public WebContentHttpUrlSchemeHandler(
            ContentStack contentStack,
            WebNavigationRequestHandler httpState) {
        Checks.requireNonNullParameter(contentStack, "contentStack");
        this.contentStack = contentStack;
        this.httpState = httpState;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Checks.requireNonNullParameter(contentRequest, "contentRequest");
        boolean result = false;
        if (UrlSchemeUtils.matchesScheme(this, contentRequest, "http", "https")
                && !contentRequest.kgoUrl.isWeb()) {
            result = true;
        }
        Logger.INSTANCE.debug(Strings.concat("canHandleContentRequest: ", result));
        return result;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        RequestLogger.log(this, contentRequest);

        RouteOptions kgoUrl = contentRequest.kgoUrl;
        Checks.requireNonNullParameter(kgoUrl, "kgoUrl");

        // isLoaded is true when a GET was pending or the path equals cachedTitle. The pending flag
        // is then cleared, so it counts for one request only.
        this.httpState.isLoaded = this.httpState.hasGetRequest
                || Checks.areEqual(kgoUrl.getPath(), this.httpState.cachedTitle);
        this.httpState.hasGetRequest = false;

        ContentStackState stackState = (ContentStackState) this.contentStack.state.getValue();
        // With no stack state, the request is always redirected.
        if (stackState != null) {
            RouteOptions currentUrl = stackState.content.currentUrl();
            // The request is consumed only when both the current and previous URLs are kgo URLs
            // not marked for the external browser and the request did not come from the menu. In
            // every other case it is redirected with isLoaded.
            if (currentUrl.isKgoUrl()
                    && !Checks.areEqual(currentUrl.getParam("_kgourl_externalbrowser"), "1")) {
                RouteOptions prevUrl = contentRequest.previousUrl();
                if (prevUrl.isKgoUrl()
                        && !Checks.areEqual(prevUrl.getParam("_kgourl_externalbrowser"), "1")
                        && contentRequest.origin != ContentRequest.Origin.MENU) {
                    return HandleResult.Consumed.INSTANCE;
                }
            }
        }

        return new HandleResult.Redirect(contentRequest, this.httpState.isLoaded);
    }
}
