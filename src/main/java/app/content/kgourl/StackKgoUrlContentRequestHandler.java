package app.content.kgourl;

import app.content.ContentRequest;

import app.entrypoint.EntryPointDependenciesImpl;
import handlers.ContentRequestHandler;
import navigation.ContentStack;
import navigation.TabIndexResolver;
import results.ContentRequestResult;
import tracing.ContentTracer;

/**
 * Switches to another tab's stack when the request targets a stack other than the current one.
 */
public final class StackKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final ContentStack contentStack;
    public final EntryPointDependenciesImpl.Navigator navigator;
    public final TabIndexResolver tabIndexResolver;

    public StackKgoUrlContentRequestHandler(ContentStack contentStack, TabIndexResolver tabIndexResolver, EntryPointDependenciesImpl.Navigator navigator) {
        C4.l_2.e(contentStack, "contentStack");
        this.contentStack = contentStack;
        this.tabIndexResolver = tabIndexResolver;
        this.navigator = navigator;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        C4.l_2.e(contentRequest, "contentRequest");
        String current = this.contentStack.current;
        // With no current stack, requests are never taken here.
        if (current != null) {
            String stackKey = contentRequest.options.getStackKey();
            // Requires a stack key that differs from the current stack and resolves to a tab
            // index.
            if (stackKey != null && !current.equals(stackKey) && this.tabIndexResolver.invoke(stackKey) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        ContentTracer.trace(this, contentRequest);
        String stackKey = contentRequest.options.getStackKey();
        // The stack key must be non-null, so handle must follow a successful canHandle.
        C4.l_2.b(stackKey);
        Integer num = (Integer) this.tabIndexResolver.invoke(stackKey);
        // An index that no longer resolves falls back to tab 0.
        this.navigator.navigate(num != null ? num.intValue() : 0, contentRequest);
        return ContentRequestResult.Handled.INSTANCE;
    }
}
