/*
 * Claims routes marked as intent URLs and launches them as Android intents from the application
 * context. The URL is parsed, restricted to browsable activities, and started. If no activity can
 * take it, a fallback built from the same intent and URL is opened. Every failure is logged and
 * swallowed, so the request is always reported as handled.
 */
package app.content.kgourl;

import kotlin.jvm.internal.Intrinsics;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import app.content.ContentRequest;

import handlers.ContentRequestHandler;
import launch.IntentFallback;
import logging.Logger;
import results.HandleResult;
import tracing.ContentTracer;

public final class IntentKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final Context context;

    public IntentKgoUrlContentRequestHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // Holding the application context rather than the caller's means this handler does not
        // keep an Activity alive.
        this.context = applicationContext;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean isIntent = contentRequest.route.isIntent();
        Logger.INSTANCE.log("canHandleContentRequest: " + isIntent);
        return isIntent;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        ContentTracer.trace(this, contentRequest);
        Context context = this.context;
        String intentUrl = contentRequest.route.getIntentUrl();
        Logger.INSTANCE.log("open Intent URL " + intentUrl, new Object[0]);
        try {
            // Parsing can throw on a malformed URL, and the outer catch logs that.
            Intent intent = Intent.parseUri(intentUrl, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector leaves resolution to the intent's action, data
            // and categories instead of a class named in the URL.
            intent.setComponent(null);
            intent.setSelector(null);
            // Built before the launch attempt so the catch below can use it without parsing the
            // URL again.
            IntentFallback intentFallback = new IntentFallback(intent, context, intentUrl);
            try {
                intent.addFlags(335544320);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Only a missing target activity reaches the fallback. Other launch errors go to
                // the outer catch and are just logged.
                intentFallback.openFallback();
            }
        } catch (Exception e) {
            Logger.INSTANCE.log("Exception opening intent URL: " + e, new Object[0]);
        }
        // Reached on success, fallback or logged failure alike, so callers never see an intent
        // request as unhandled.
        return HandleResult.Handled.INSTANCE;
    }
}
