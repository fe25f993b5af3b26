package app.entrypoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands the screen content's events to the graph's screen events. */
public final class ScreenCallback implements Function1<Object, Object> {
    public final EntryPointDependenciesImpl component;

    public ScreenCallback(EntryPointDependenciesImpl component) {
        this.component = component;
    }

    @Override
    public final Object invoke(Object event) {
        this.component.screenEvents.tryEmit(event);
        return Unit.INSTANCE;
    }
}
