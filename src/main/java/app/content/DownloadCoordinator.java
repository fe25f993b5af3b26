/*
 * Turns a content request into a download. startDownload reads the route's download URL, launches
 * a DownloadOpener in the stored scope if one exists, and returns true; with no URL it returns
 * false and starts nothing. The manager facade, result handler and snackbar helper are only stored
 * here, and DownloadOpener receives this coordinator.
 */
package app.content;

import android.content.Context;
import app.download.DownloadManagerFacade;
import app.download.DownloadResultHandler;
import app.snackbar.SnackbarHelper;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Initiates file download operations by launching a managed coroutine.
 */
public final class DownloadCoordinator {

    public final Context appContext;
    public final CoroutineScope scope;
    public final DownloadManagerFacade downloadManager;
    public final DownloadResultHandler resultHandler;
    public final SnackbarHelper snackbar;

    public DownloadCoordinator(
            Context context,
            CoroutineScope coroutineScope,
            DownloadManagerFacade downloadManagerFacade,
            DownloadResultHandler downloadResultHandler,
            SnackbarHelper snackbarHelper) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(downloadManagerFacade, "downloadManagerFacade");
        Intrinsics.checkNotNullParameter(downloadResultHandler, "downloadResultHandler");
        Intrinsics.checkNotNullParameter(snackbarHelper, "snackbarHelper");

        this.scope = coroutineScope;
        this.downloadManager = downloadManagerFacade;
        this.resultHandler = downloadResultHandler;
        this.snackbar = snackbarHelper;

        // Only the application context is stored, so the passed context, for example an Activity,
        // is not retained by the coordinator.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");

        this.appContext = applicationContext;
    }

    /**
     * Returns whether a download was started, not whether it succeeded; the work runs later in the
     * launched coroutine.
     */
    public final boolean startDownload(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");

        String url = contentRequest.route.getDownloadUrl();

        // With a null URL the caller gets false and no coroutine is launched.
        if (url == null)
            return false;

        // launch returns immediately, so true can be reported before DownloadOpener has done
        // anything.
        BuildersKt.launch(
                scope,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new DownloadOpener(this, url));
        return true;
    }
}
