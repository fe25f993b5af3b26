/*
 * Converts loaded web content data into a content state using the item's mapper, unless the view
 * model's coroutine scope has been cancelled. In that case it returns a Failed state marked
 * Cancelled, with the data attached.
 */
package content.binding;

import content.web.WebContentData;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import webcontent.ContentError;
import webcontent.ContentState;
import webcontent.WebContentItem;

public final class ResultMapper implements Function1 {
    public final WebViewViewModel viewModel;
    public final ContentViewModelFactory owner;
    public final WebContentItem item;

    public ResultMapper(WebViewViewModel webViewViewModel, ContentViewModelFactory owner, WebContentItem webContentItem) {
        this.viewModel = webViewViewModel;
        this.owner = owner;
        this.item = webContentItem;
    }

    @Override
    public final Object invoke(Object p1) {
        WebContentData it = (WebContentData) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        // Only map the content while the job of the view model's scope is still active
        Job job = viewModel.scope.getCoroutineContext().get(Job.Key);
        // A scope whose context has no Job counts as active, so mapping goes ahead.
        boolean scopeActive = job != null ? job.isActive() : true;
        if (scopeActive) {
            owner.getClass();
            return item.mapper.map(it);
        }
        // The data is kept inside the failed state rather than dropped.
        return new ContentState.Failed(it, ContentError.Cancelled.INSTANCE);
    }
}
