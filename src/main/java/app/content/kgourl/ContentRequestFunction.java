/*
 * Exposes DownloadCoordinator.startDownload as a one-argument function so a handler can hold it
 * without depending on the coordinator type. The receiver given at construction must be a
 * DownloadCoordinator.
 */
package app.content.kgourl;

import app.content.ContentRequest;
import app.content.DownloadCoordinator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ContentRequestFunction extends FunctionReferenceImpl implements Function1 {
    public ContentRequestFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        ContentRequest contentRequest = (ContentRequest) obj;
        // A null request fails here under the name "p0" before the coordinator is reached.
        Intrinsics.checkNotNullParameter(contentRequest, "p0");
        return ((DownloadCoordinator) this.receiver).startDownload(contentRequest);
    }
}
