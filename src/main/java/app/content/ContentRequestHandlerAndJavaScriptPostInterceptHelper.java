/*
 * Pairs a ContentRequestHandler with a WebNavigationRequestHandler, both fixed at construction.
 * Equality, hash and string form are all derived from the two parts.
 */
package app.content;

import handlers.ContentRequestHandler;

public final class ContentRequestHandlerAndJavaScriptPostInterceptHelper {
    public final ContentRequestHandler contentRequestHandler;
    public final WebNavigationRequestHandler javaScriptPostInterceptHelper;

    public ContentRequestHandlerAndJavaScriptPostInterceptHelper(ContentRequestHandler contentRequestHandler, WebNavigationRequestHandler webNavigationRequestHandler) {
        this.contentRequestHandler = contentRequestHandler;
        this.javaScriptPostInterceptHelper = webNavigationRequestHandler;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ContentRequestHandlerAndJavaScriptPostInterceptHelper) {
            ContentRequestHandlerAndJavaScriptPostInterceptHelper other = (ContentRequestHandlerAndJavaScriptPostInterceptHelper) obj;
            // Each part is compared with its own equals, so the pair's equality is only as fine as
            // the equality of those two types.
            if (this.contentRequestHandler.equals(other.contentRequestHandler) && this.javaScriptPostInterceptHelper.equals(other.javaScriptPostInterceptHelper)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes h1 * 31 + h2 with int wraparound, so order matters: part hashes 1 and 2 give
        // 33, while 2 and 1 give 63.
        return this.contentRequestHandler.hashCode() * 31 + this.javaScriptPostInterceptHelper.hashCode();
    }

    @Override
    public final String toString() {
        return "ContentRequestHandlerAndJavaScriptPostInterceptHelper(contentRequestHandler=" + this.contentRequestHandler + ", javaScriptPostInterceptHelper=" + this.javaScriptPostInterceptHelper + ")";
    }
}
