package content.binding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.content.ContentLoader;
import app.content.ContentRequest;
import util.LoadCallback;

/**
 * Maps a WebViewViewModel to a load of the fixed request, using a LoadCallback built around that
 * view model.
 */
public final class ContentLoaderMapper implements Function1 {
    public final ContentViewModelFactory owner;
    public final ContentRequest request;

    public ContentLoaderMapper(ContentViewModelFactory owner, ContentRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Object invoke(Object p1) {
        WebViewViewModel it = (WebViewViewModel) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        ContentLoader contentLoader = owner.contentLoader;
        LoadCallback callback = new LoadCallback(it);
        return contentLoader.load(request, callback);
    }
}
