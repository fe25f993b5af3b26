package app.content.kgourl;

import app.content.ContentRequest;
import app.content.DownloadCoordinator;

/**
 * Single-argument function that starts a download for a content request.
 */
public final class ContentRequestFunction extends C4.j_2 implements B4.l_2 {
    public ContentRequestFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        ContentRequest contentRequest = (ContentRequest) obj;
        C4.l_2.e(contentRequest, "p0");
        // The download handler unboxes this return value as a Boolean.
        return ((DownloadCoordinator) this.e).startDownload(contentRequest);
    }
}
