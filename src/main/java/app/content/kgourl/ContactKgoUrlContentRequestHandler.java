package app.content.kgourl;

import tagging.LogTagger;

import android.content.Context;

import app.content.ContentRequest;

import handlers.ContentRequestHandler;
import launch.ContactOpener;
import logging.Logger;
import messages.MessageBuilder;
import results.ContentRequestResult;
import tracing.ContentTracer;

/**
 * Opens the contact for the request's phone value. It is chosen only when the request options mark
 * a contact.
 */
public final class ContactKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final Context context;

    static {
        LogTagger.registerTag(23, "ContactKgoUrlContentRequestHandler");
    }

    /**
     * Keeps the given context as-is rather than the application context.
     */
    public ContactKgoUrlContentRequestHandler(Context context) {
        C4.l_2.e(context, "context");
        this.context = context;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        C4.l_2.e(contentRequest, "contentRequest");
        boolean isContact = contentRequest.options.isContact();
        // Logs every decision, including rejections.
        Logger.INSTANCE.log(MessageBuilder.build("canHandleContentRequest: ", isContact));
        return isContact;
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        ContentTracer.trace(this, contentRequest);
        String phone = contentRequest.options.getPhone();
        // The opener's outcome is not checked, so the request is always reported handled.
        ContactOpener.openContact(this.context, phone);
        return ContentRequestResult.Handled.INSTANCE;
    }
}
