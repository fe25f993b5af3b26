/*
 * Claims content requests whose route is marked as a contact and opens that contact using the
 * route's phone value. canHandle decides the claim and logs the decision. handle assumes it was
 * picked by canHandle and always reports the request as handled.
 */
package app.content.kgourl;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.content.ContentRequest;

import handlers.ContentRequestHandler;
import launch.ContactOpener;
import logging.Logger;
import results.HandleResult;
import tracing.ContentTracer;

public final class ContactKgoUrlContentRequestHandler implements ContentRequestHandler {
    /**
     * The context as passed in, possibly an Activity. Nothing converts it to the application
     * context here.
     */
    public final Context context;

    public ContactKgoUrlContentRequestHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean isContact = contentRequest.route.isContact();
        Logger.INSTANCE.log("canHandleContentRequest: " + isContact);
        return isContact;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        ContentTracer.trace(this, contentRequest);
        String phone = contentRequest.route.getPhone();
        // The result is Handled whatever openContact does with the phone value, including when the
        // route supplies no phone.
        ContactOpener.openContact(this.context, phone);
        return HandleResult.Handled.INSTANCE;
    }
}
