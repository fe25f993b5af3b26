/*
 * Acts as a catch-all handler that accepts every request, whatever its scheme or route. Handling
 * passes the route's path to an external launcher, together with the application context captured
 * at construction, and then reports the request Done.
 */
package content.urlscheme;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import launch.ExternalLauncher;
import android.content.Context;
import app.content.ContentRequest;
import results.HandleResult;
import handlers.ContentRequestHandler;

public final class DefaultUrlSchemeHandler implements ContentRequestHandler {

    public final Context applicationContext;

    public DefaultUrlSchemeHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The application context is stored instead of the given one, so the handler never keeps a
        // shorter-lived context such as an Activity alive for as long as it exists.
        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
        this.applicationContext = appContext;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        Logger.INSTANCE.debug("canHandleContentRequest: true");
        // The request is never inspected here, so this returns true for every input.
        return true;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        String path = contentRequest.route.getPath();
        ExternalLauncher.open(this.applicationContext, path);
        return HandleResult.Done.INSTANCE;
    }
}
