package screens;

import app.entrypoint.EntryPointDependenciesImpl;

import kotlin.jvm.functions.Function0;

/** Index 1 gives the flow of whether the site is ready, for the splash presenter. */
public final class ScreenHandler implements Function0<Object> {
    public final int switchIndex;
    public final EntryPointDependenciesImpl component;

    public ScreenHandler(EntryPointDependenciesImpl component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke() {
        if (this.switchIndex != 1) {
            throw new IllegalArgumentException("no screen handler at " + this.switchIndex);
        }
        return this.component.getSettings().readiness;
    }
}
