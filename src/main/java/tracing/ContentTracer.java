/*
 * Writes a debug log line naming the handler's simple class name and the route of the request it
 * takes.
 */
package tracing;

import app.content.ContentRequest;
import logging.Logger;

/** Logs which handler takes which request. */
public final class ContentTracer {
    private ContentTracer() {
    }

    public static void trace(Object handler, ContentRequest request) {
        Logger.debug(handler.getClass().getSimpleName() + " handles " + request.route);
    }
}
