/*
 * Turns a toolbar image source and a url into a list of parsed routes. A ToolbarImageList yields
 * one parsed route per image, in list order. Any other source, null included, yields a one-element
 * list built from the url argument. invoke builds a fresh resolver holding both inputs and
 * evaluates it at once.
 */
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

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$toolbarImageUrls$2", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarImageUrlResolver extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public ToolbarImageSource source;
    public String url;

    public ToolbarImageUrlResolver(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object sourceArg, Object urlArg, Object completion) {
        ToolbarImageSource source = (ToolbarImageSource) sourceArg;
        String imageUrl = (String) urlArg;
        Continuation continuation = (Continuation) completion;
        ToolbarImageUrlResolver resolver = new ToolbarImageUrlResolver(3, continuation);
        resolver.source = source;
        resolver.url = imageUrl;

        return resolver.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);

        ToolbarImageSource source = this.source;
        String url = this.url;

        if (source instanceof ToolbarImageList) {
            Iterable images = ((ToolbarImageList) source).images;
            // Sized to the source collection when its size is known and to 10 otherwise, so the
            // list need not grow while it fills.
            Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(images, 10));
            Iterator iterator = images.iterator();

            while (iterator.hasNext()) {
                Object image = iterator.next();

                // Whatever UrlRouter.parse returns, null included, is added, so the output always
                // has exactly one entry per image.
                destination.add(
                        UrlRouter.parse(((ToolbarImage) image).url));
            }

            return destination;
        }

        // listOf with one element gives a size-one list even when the url is null or parses to
        // null.
        return CollectionsKt.listOf(UrlRouter.parse(url));
    }
}
