/*
 * Forwards each URL it is called with to a link opener, looked up through the component's provider
 * on every call instead of being held.
 */
package links;

import app.entrypoint.EntryPointDependenciesImpl;

import content.LinkOpener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Index 2 opens a link URL through the graph's link opener. */
public final class LinkHandler implements Function1<Object, Object> {
    public final int switchIndex;
    public final EntryPointDependenciesImpl component;

    public LinkHandler(EntryPointDependenciesImpl component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke(Object url) {
        // The index is checked only when invoked, so a wrong one fails at first use.
        if (this.switchIndex != 2) {
            throw new IllegalArgumentException("no link handler at " + this.switchIndex);
        }
        ((LinkOpener) this.component.linkOpenerProvider.get()).open((String) url);
        return Unit.INSTANCE;
    }
}
