package app.content;

import app.data.ToolbarImage;
import app.data.ToolbarImageList;
import app.data.ToolbarImageSource;
import app.url.UrlRouter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Turns a toolbar image source plus a single URL into parsed URLs.
 */
@u4.e_2(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$toolbarImageUrls$2", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarImageUrlResolver extends u4.g_2 implements B4.q_2 {
    public ToolbarImageSource source;
    public String url;

    public ToolbarImageUrlResolver(int arity, s4.e_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object f(Object wrapper1, Object url, Object completion) {
        ToolbarImageSource source = (ToolbarImageSource) wrapper1;
        String imageUrl = (String) url;
        s4.e_2 continuation = (s4.e_2) completion;
        ToolbarImageUrlResolver resolver = new ToolbarImageUrlResolver(3, continuation);
        resolver.source = source;
        resolver.url = imageUrl;

        return resolver.invokeSuspend(o4.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        o4.i_2.b(value);

        ToolbarImageSource responseWrapper = this.source;
        String url = this.url;

        // A list source ignores url completely. Each image yields exactly one entry, in order, so
        // a URL that fails to parse leaves a null entry instead of shortening the list.
        if (responseWrapper instanceof ToolbarImageList) {
            Iterable resourceList = ((ToolbarImageList) responseWrapper).images;
            Collection destination = new ArrayList(p4.l_2.q(resourceList));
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
        return A1.f_2.i(UrlRouter.parse(url));
    }
}
