package app.entrypoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import stack.ContentStackState;

/**
 * Index 0 is told each state of a tab's content stack and records the request on top as the one
 * being shown (null once the stack is empty).
 */
public final class StackHandler implements Function1<Object, Object> {
    public final int switchIndex;
    public final EntryPointDependenciesImpl component;

    public StackHandler(EntryPointDependenciesImpl component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.switchIndex != 0) {
            throw new IllegalArgumentException("no stack handler at " + this.switchIndex);
        }
        ContentStackState state = (ContentStackState) obj;
        this.component.getViewModel().currentRequest.setValue(state != null ? state.content.request : null);
        return Unit.INSTANCE;
    }
}
