package app.content;

import android.content.Context;
import app.download.DownloadManagerFacade;
import app.download.DownloadResultHandler;
import app.snackbar.SnackbarHelper;

/**
 * Initiates file download operations by launching a managed coroutine.
 */
public final class DownloadCoordinator {

    public final Context appContext;
    public final L4.F_2 scope;
    public final DownloadManagerFacade downloadManager;
    public final DownloadResultHandler resultHandler;
    public final SnackbarHelper snackbar;

    public DownloadCoordinator(
            Context context,
            L4.h0_2 coroutineScope,
            DownloadManagerFacade downloadManagerFacade,
            DownloadResultHandler downloadResultHandler,
            SnackbarHelper snackbarHelper) {

        C4.l_2.e(context, "context");
        C4.l_2.e(coroutineScope, "coroutineScope");
        C4.l_2.e(downloadManagerFacade, "downloadManagerFacade");
        C4.l_2.e(downloadResultHandler, "downloadResultHandler");
        C4.l_2.e(snackbarHelper, "snackbarHelper");

        this.scope = coroutineScope;
        this.downloadManager = downloadManagerFacade;
        this.resultHandler = downloadResultHandler;
        this.snackbar = snackbarHelper;

        // The application context is kept instead of the one passed in, so no short-lived context
        // is retained.
        Context applicationContext = context.getApplicationContext();
        C4.l_2.d(applicationContext, "getApplicationContext(...)");

        this.appContext = applicationContext;
    }

    /**
     * Returns false without launching anything when the content has no download URL. True only
     * means a download job was handed to the scope, not that the download succeeded.
     */
    public final boolean startDownload(ContentRequest contentRequest) {
        C4.l_2.e(contentRequest, "contentRequest");

        String url = contentRequest.content.getDownloadUrl();

        if (url == null)
            return false;

        A1.h_2.i(
                scope,
                null,
                null,
                new DownloadJob(this, url, null),
                3);
        return true;
    }
}
