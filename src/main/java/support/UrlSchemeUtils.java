package support;

import app.content.ContentRequest;
import handlers.ContentRequestHandler;

/** Scheme test shared by the URL-scheme handlers. */
public final class UrlSchemeUtils {
    private UrlSchemeUtils() {
    }

    /** Whether the request's URL has one of the schemes (lower case). */
    public static boolean matchesScheme(ContentRequestHandler handler, ContentRequest request, String... schemes) {
        String scheme = request.route.getScheme();
        for (String candidate : schemes) {
            if (candidate.equals(scheme)) {
                return true;
            }
        }
        return false;
    }
}
