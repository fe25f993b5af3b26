/*
 * Two-argument predicate that ignores the previous request. It answers whether the current
 * request's route path equals the stored url with any query part removed. It prefers the route of
 * the request's previousRequest when that exists and has one, and otherwise uses the request's own
 * route.
 */
package app.content;

import routing.RouteOptions;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class UrlPathMatcher implements Function2 {
    public final String url;

    public UrlPathMatcher(String url) {
        this.url = url;
    }

    @Override
    public final Object invoke(Object previousArg, Object currentArg) {
        ContentRequest previous = (ContentRequest) previousArg;
        ContentRequest current = (ContentRequest) currentArg;
        Intrinsics.checkNotNullParameter(previous, "<unused var>");
        Intrinsics.checkNotNullParameter(current, "current");
        RouteOptions requestUrl;
        if (current instanceof ContentRequest) {
            ContentRequest contentRequestWithRoute = (ContentRequest) current;
            ContentRequest wrapped = contentRequestWithRoute.previousRequest;
            if (wrapped != null) {
                requestUrl = wrapped.getRoute();
                if (requestUrl == null) {
                    requestUrl = contentRequestWithRoute.getRoute();
                }
            } else {
                requestUrl = contentRequestWithRoute.getRoute();
            }
        } else {
            requestUrl = current.getRoute();
        }
        String path = requestUrl.getPath();

        // Compare against the url without its query part.
        String expected = this.url;
        int length = expected.length();
        // Example: url /news?id=4 becomes /news, so a route path of /news matches; only the first
        // ? counts.
        for (int i = 0; i < length; i++) {
            if (expected.charAt(i) == '?') {
                expected = expected.substring(0, i);
                Intrinsics.checkNotNullExpressionValue(expected, "substring(...)");
                break;
            }
        }
        // areEqual is an exact, case-sensitive comparison that also treats two nulls as equal.
        return Boolean.valueOf(Intrinsics.areEqual(path, expected));
    }
}
