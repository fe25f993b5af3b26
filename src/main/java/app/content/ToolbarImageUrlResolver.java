package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import app.data.ToolbarImage;
import app.data.ToolbarImageList;
import app.data.ToolbarImageSource;
import routing.UrlRouter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Turns a toolbar image source plus a single URL into parsed URLs.
 */
@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$toolbarImageUrls$2", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarImageUrlResolver extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public ToolbarImageSource source;
    public String url;

    public ToolbarImageUrlResolver(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object wrapper1, Object url, Object completion) {
        ToolbarImageSource source = (ToolbarImageSource) wrapper1;
        String imageUrl = (String) url;
        Continuation continuation = (Continuation) completion;
        ToolbarImageUrlResolver resolver = new ToolbarImageUrlResolver(3, continuation);
        resolver.source = source;
        resolver.url = imageUrl;

        return resolver.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);

        ToolbarImageSource responseWrapper = this.source;
        String url = this.url;

        // A list source ignores url completely. Each image yields exactly one entry, in order, so
        // a URL that fails to parse leaves a null entry instead of shortening the list.
        if (responseWrapper instanceof ToolbarImageList) {
            Iterable resourceList = ((ToolbarImageList) responseWrapper).images;
            Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(resourceList, 10));
            Iterator resource = resourceList.iterator();

            while (resource.hasNext()) {
                Object resource2 = resource.next();

                destination.add(
                        UrlRouter.parse(((ToolbarImage) resource2).url));
            }

            return destination;
        }

        // Any other source, including null, uses only the single url, since instanceof is false
        // for null.
        return CollectionsKt.listOf(UrlRouter.parse(url));
    }
}
