package state;

import kotlin.jvm.functions.Function0;

/**
 * The site's API responses kept as JSON in SharedPreferences, under keys such as
 * "helloResponseJson" and "siteConfigResponseJson".
 */
public final class ResponseCache {
    /** Gives the SharedPreferences the responses are kept in. */
    public final Function0<?> preferencesProvider;

    public ResponseCache(Function0<?> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }
}
