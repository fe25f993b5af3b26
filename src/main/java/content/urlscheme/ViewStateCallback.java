/*
 * Packs two function references into one Function1, with the variant number choosing the
 * behaviour. Variant 0 forwards a PluginRequest to a PluginInvoker receiver and returns its
 * result. Any other variant treats the receiver as a ViewStateBinding, clears its loading flag and
 * hands the ViewResult to the binding's callback.
 */
package content.urlscheme;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;
import plugins.PluginInvoker;
import kotlin.Unit;
import content.binding.ViewStateBinding;
import routing.ViewResult;
import plugins.PluginRequest;

public final class ViewStateCallback extends FunctionReferenceImpl implements Function1 {
    public final int variant;

    public ViewStateCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both casts rely on the variant matching the receiver's real type; a mismatch throws
        // ClassCastException when invoke is called.
        switch (this.variant) {
            case 0: {
                PluginRequest request = (PluginRequest) obj;
                PluginInvoker pluginInvoker = (PluginInvoker) this.receiver;
                return pluginInvoker.handle(request);
            }
            default: {
                ViewResult result = (ViewResult) obj;
                Intrinsics.checkNotNullParameter(result, "p0");
                ViewStateBinding viewStateBinding = (ViewStateBinding) this.receiver;
                // The loading flag is cleared before the callback runs, so the flag is already
                // false during the callback.
                viewStateBinding.loadingState.setValue(Boolean.FALSE);
                viewStateBinding.callback.invoke(result);
                return Unit.INSTANCE;
            }
        }
    }
}
