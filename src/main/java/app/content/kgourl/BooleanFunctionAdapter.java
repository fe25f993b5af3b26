package app.content.kgourl;

import content.binding.AuthMode;
import content.binding.AuthViewModel;
import app.entrypoint.EntryPointDependenciesImpl;
import state.SuspendCall;

import app.core.functional.Unit;

/**
 * For variant 0, calls a SuspendCall. For other variants, updates the app-lock auth mode from a
 * boolean.
 */
public final class BooleanFunctionAdapter extends C4.j_2 implements B4.l_2 {
    public final int variant;

    public BooleanFunctionAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                s4.e_2 continuation = (s4.e_2) obj;
                return ((SuspendCall) this.e).call(continuation);
            }
            default: {
                boolean booleanValue = (Boolean) obj;
                EntryPointDependenciesImpl entryPointDependenciesImpl = (EntryPointDependenciesImpl) this.e;
                // Sets app-lock mode only when the value is false and app lock is enabled. For
                // example, false with lock enabled gives AppLockMode, and true gives null.
                entryPointDependenciesImpl.getAuthState().authMode.setValue(!booleanValue && entryPointDependenciesImpl.isAppLockEnabled() ? new AuthViewModel(AuthMode.AppLockMode.INSTANCE) : null);
                return Unit.INSTANCE;
            }
        }
    }
}
