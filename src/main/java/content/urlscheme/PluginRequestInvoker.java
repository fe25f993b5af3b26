/*
 * Adapts a bound function reference to Function1. invoke casts its argument to PluginRequest and
 * the bound receiver to PluginInvoker, then returns that invoker's handle result. The constructor
 * passes all reference metadata straight to FunctionReferenceImpl.
 */
package content.urlscheme;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import plugins.PluginInvoker;
import plugins.PluginRequest;

public final class PluginRequestInvoker extends FunctionReferenceImpl implements Function1 {
    public PluginRequestInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        PluginRequest request = (PluginRequest) obj;
        PluginInvoker pluginInvoker = (PluginInvoker) this.receiver;
        return pluginInvoker.handle(request);
    }
}
