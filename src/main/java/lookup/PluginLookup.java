package lookup;

import app.content.kgourl.PluginKgoUrlContentRequestHandler;
import content.urlscheme.PluginHttpUrlSchemeHandler;
import kotlin.jvm.functions.Function0;

/**
 * Builds the plugin URL handler's delegate from its scope, resolver and plugin manager.
 */
public final class PluginLookup implements Function0<Object> {
    public final PluginHttpUrlSchemeHandler owner;
    public final int variant;

    public PluginLookup(PluginHttpUrlSchemeHandler owner, int variant) {
        this.owner = owner;
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 1 is the only lookup the handlers ask for.
        return new PluginKgoUrlContentRequestHandler(this.owner.coroutineScope, this.owner.pluginResolver, this.owner.pluginManager);
    }
}
