/*
 * Maps the splash callback's Boolean onto the auth overlay state: true sets a default-mode auth
 * view model, false clears the overlay to null.
 */
package app.entrypoint;

import content.binding.AuthMode;
import content.binding.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Index 0 shows (true) or hides (false) the default splash over the screen. */
public final class SplashHandler implements Function1<Object, Object> {
    public final int switchIndex;
    public final EntryPointDependenciesImpl component;

    public SplashHandler(EntryPointDependenciesImpl component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only index 0 exists; any other throws before the argument is read.
        if (this.switchIndex != 0) {
            throw new IllegalArgumentException("no splash handler at " + this.switchIndex);
        }
        // Unboxing a null argument throws NullPointerException, so the caller must pass a Boolean.
        boolean visible = (Boolean) obj;
        this.component.getAuthState().authOverlay.setValue(visible ? new AuthViewModel(AuthMode.DefaultMode.INSTANCE) : null);
        return Unit.INSTANCE;
    }
}
