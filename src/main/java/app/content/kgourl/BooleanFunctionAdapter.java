/*
 * Wraps one of two receivers as a one-argument function, with the variant field picking which.
 * Variant 0 passes a continuation to a SuspendCall receiver. Any other variant treats the argument
 * as a Boolean and updates the authentication overlay held by an EntryPointDependenciesImpl
 * receiver.
 */
package app.content.kgourl;

import content.binding.AuthMode;
import content.binding.AuthViewModel;
import app.entrypoint.EntryPointDependenciesImpl;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import state.SuspendCall;

import kotlin.Unit;

public final class BooleanFunctionAdapter extends FunctionReferenceImpl implements Function1 {
    /**
     * Fixed at construction. It decides both how the argument is cast and how the receiver is
     * cast, so it must match the receiver passed in.
     */
    public final int variant;

    public BooleanFunctionAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                Continuation continuation = (Continuation) obj;
                return ((SuspendCall) this.receiver).call(continuation);
            }
            default: {
                // Unboxing throws NullPointerException if the argument is null.
                boolean booleanValue = (Boolean) obj;
                EntryPointDependenciesImpl entryPointDependenciesImpl = (EntryPointDependenciesImpl) this.receiver;
                // The app-lock overlay is shown only when the flag is false and app lock is
                // enabled. For example, false with lock enabled sets an AppLockMode view model,
                // while true, or false with lock disabled, sets null and clears the overlay.
                entryPointDependenciesImpl.getAuthState().authOverlay.setValue(!booleanValue && entryPointDependenciesImpl.isAppLockEnabled() ? new AuthViewModel(AuthMode.AppLockMode.INSTANCE) : null);
                return Unit.INSTANCE;
            }
        }
    }
}
