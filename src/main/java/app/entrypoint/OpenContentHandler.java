/*
 * Routes a one-argument callback to the graph by switchIndex: 0 opens a tab request through
 * openContent and returns its result; any other index opens menu content for the route and returns
 * Unit.
 */
package app.entrypoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import routing.RouteOptions;

import app.model.TabRequest;

public final class OpenContentHandler implements Function1<Object, Object> {
    public final int switchIndex;
    public final EntryPointDependenciesImpl component;

    public OpenContentHandler(EntryPointDependenciesImpl component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to the type the index expects, so a wrong argument type throws
        // ClassCastException.
        switch (this.switchIndex) {
            case 0: {
                TabRequest tabRequest = (TabRequest) obj;
                // Passes no show reference, unlike the other openContent callers.
                return this.component.openContent(tabRequest, null, true);
            }

            default: {
                RouteOptions kgoUrl = (RouteOptions) obj;
                this.component.openMenuContent(kgoUrl);
                return Unit.INSTANCE;
            }
        }
    }
}
