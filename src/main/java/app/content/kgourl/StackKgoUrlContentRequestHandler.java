/*
 * Claims requests that belong to a different tab's content stack and switches tabs through the
 * navigator. canHandle requires a current stack key, a different stack key on the route, and a tab
 * index for it from the resolver. handle then resolves the tab again and navigates there with the
 * request.
 */
package app.content.kgourl;

import app.content.ContentRequest;

import handlers.ContentRequestHandler;
import kotlin.jvm.internal.Intrinsics;
import navigation.Navigator;
import navigation.TabIndexResolver;
import results.HandleResult;
import stack.ContentStack;
import tracing.ContentTracer;

public final class StackKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final ContentStack contentStack;
    public final Navigator navigator;
    public final TabIndexResolver tabIndexResolver;

    public StackKgoUrlContentRequestHandler(ContentStack contentStack, TabIndexResolver tabIndexResolver, Navigator navigator) {
        Intrinsics.checkNotNullParameter(contentStack, "contentStack");
        this.contentStack = contentStack;
        this.tabIndexResolver = tabIndexResolver;
        this.navigator = navigator;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        // A null current key means no stack is set up, and then no request is claimed.
        String current = this.contentStack.stackKey;
        if (current != null) {
            String stackKey = contentRequest.route.getStackKey();
            // Example: with current key "home", a route key "news" that resolves to tab 2 is
            // claimed. A route key "home", or one the resolver maps to null, is not claimed.
            if (stackKey != null && !current.equals(stackKey) && this.tabIndexResolver.invoke(stackKey) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        ContentTracer.trace(this, contentRequest);
        String stackKey = contentRequest.route.getStackKey();
        // Relies on canHandle having been called first, since that is what guarantees a non-null
        // key. Calling handle on its own with no key throws here.
        Intrinsics.checkNotNull(stackKey);
        Integer tabIndex = this.tabIndexResolver.invoke(stackKey);
        // Should the resolver return null at this point, navigation falls back to tab 0.
        this.navigator.navigate(tabIndex != null ? tabIndex.intValue() : 0, contentRequest);
        return HandleResult.Handled.INSTANCE;
    }
}
