package app.content;

import routing.RouteOptions;

/**
 * Base type pairing a URL request with the navigation action for it. Both fields are fixed at
 * construction.
 */
public abstract class ContentRequestPair {
    public final RouteOptions request;
    public final NavigationAction helper;

    public ContentRequestPair(RouteOptions request, NavigationAction helper) {
        this.request = request;
        this.helper = helper;
    }

    public NavigationAction getHelper() {
        return this.helper;
    }

    public RouteOptions getRequest() {
        return this.request;
    }
}
