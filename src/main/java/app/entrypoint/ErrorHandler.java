package app.entrypoint;

import kgourl.KgoUrl;

import tabs.TabRequest;

public final class ErrorHandler implements B4.l_2 {
    public final int switchIndex;
    public final AppComponent component;

    public ErrorHandler(AppComponent component, int switchIndex) {
        this.switchIndex = switchIndex;
        this.component = component;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switchIndex) {
            case 0: {
                TabRequest tabRequest = (TabRequest) obj;
                // Passes no show reference, unlike the other openContent callers.
                return this.component.openContent(tabRequest, null, true);
            }

            default: {
                KgoUrl kgoUrl = (KgoUrl) obj;
                this.component.openMenuContent(kgoUrl);
                return o4.m_2.a;
            }
        }
    }
}
