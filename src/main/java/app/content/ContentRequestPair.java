/*
 * An abstract base holding a route and the navigation action chosen for it, both fixed at
 * construction and read through plain getters.
 */
package app.content;

import routing.RouteOptions;

public abstract class ContentRequestPair {
    public final RouteOptions route;
    public final NavigationAction action;

    public ContentRequestPair(RouteOptions route, NavigationAction action) {
        this.route = route;
        this.action = action;
    }

    public NavigationAction getAction() {
        return this.action;
    }

    public RouteOptions getRoute() {
        return this.route;
    }
}
