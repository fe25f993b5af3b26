package app.content.kgourl;

import responses.Payload;

import app.core.functional.Unit;

/**
 * Adapts a three-argument suspending call to KgoUrlRouter.route.
 */
public final class StringSuspendAdapter extends C4.j_2
        implements B4.r_2<String, B4.l_2<? super String, ? extends Unit>, B4.l_2<? super String, ? extends Unit>, s4.e_2<? super Payload>, Object> {
    public StringSuspendAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3, u4.g_2 continuation) {
        String str = (String) obj;
        B4.l_2 first = (B4.l_2) obj2;
        B4.l_2 second = (B4.l_2) obj3;
        // Argument types are fixed by the casts above. A mismatched argument throws
        // ClassCastException.
        return KgoUrlRouter.route((KgoUrlRouter) this.e, str, first, second, continuation);
    }
}
