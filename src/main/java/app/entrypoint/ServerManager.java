package app.entrypoint;

import kotlin.jvm.functions.Function0;

/**
 * Resets the server selection: runs the app-switch reset it is given, which clears the stored site
 * URL and the cached site data.
 */
public final class ServerManager {
    public final Function0<?> appSwitch;

    public ServerManager(Function0<?> appSwitch) {
        this.appSwitch = appSwitch;
    }

    public final void reset() {
        this.appSwitch.invoke();
    }
}
