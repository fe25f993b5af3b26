package app.content;

import app.url.UrlRequest;

/**
 * Base type pairing a URL request with the navigation action for it. Both fields are fixed at
 * construction.
 */
public abstract class ContentRequestPair {
    public final UrlRequest request;
    public final NavigationAction helper;

    public ContentRequestPair(UrlRequest request, NavigationAction helper) {
        this.request = request;
        this.helper = helper;
    }

    public NavigationAction getHelper() {
        return this.helper;
    }

    public UrlRequest getRequest() {
        return this.request;
    }
}
