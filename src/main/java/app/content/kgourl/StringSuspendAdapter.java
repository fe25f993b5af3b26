/*
 * Exposes the static KgoUrlRouter.route as a four-argument function bound to a router receiver.
 * Its arguments are a token string, a success callback, an error callback and the coroutine
 * continuation. invoke casts each argument and forwards them in that order.
 */
package app.content.kgourl;

import responses.Payload;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class StringSuspendAdapter extends FunctionReferenceImpl
        implements Function4 {
    public StringSuspendAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object tokenArg, Object onTokenArg, Object onErrorArg, Object continuation) {
        String token = (String) tokenArg;
        Function1 onToken = (Function1) onTokenArg;
        Function1 onError = (Function1) onErrorArg;
        // The receiver must be a KgoUrlRouter and the last argument a Continuation, or the casts
        // throw.
        return KgoUrlRouter.route((KgoUrlRouter) this.receiver, token, onToken, onError, (Continuation) continuation);
    }
}
