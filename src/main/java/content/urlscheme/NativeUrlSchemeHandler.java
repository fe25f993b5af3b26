package content.urlscheme;

import support.Coroutines;
import support.UrlSchemeUtils;
import runtime.Checks;
import runners.ContentRequestRunner;
import runners.RunnerScope;
import logging.Logger;
import format.Strings;
import app.content.ContentRequest;
import app.entrypoint.ServerManager;
import results.HandleResult;
import results.UnhandledPolicy;
import handlers.ContentRequestHandler;

/**
 * Runs built-in commands carried by kgonative URLs, selected by the URL's command.
 */
public final class NativeUrlSchemeHandler implements ContentRequestHandler {

    public final RunnerScope coroutineScope;
    public final ServerManager serverManager;
    public final ViewStateCallback callback;

    public NativeUrlSchemeHandler(ContentRequestRunner coroutineScope, ServerManager serverManager, ViewStateCallback callback) {
        // Only the scope is null-checked. serverManager and callback may be null, but handle()
        // dereferences serverManager for resetserver.
        Checks.requireNonNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.serverManager = serverManager;
        this.callback = callback;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Checks.requireNonNullParameter(contentRequest, "contentRequest");
        boolean result = UrlSchemeUtils.matchesScheme(this, contentRequest, "kgonative");
        Logger.INSTANCE.debug(Strings.concat("canHandleContentRequest: ", result));
        return result;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        String cmd = contentRequest.kgoUrl.getCommand();

        // resetserver runs synchronously. viewinsettings is launched on the coroutine scope, so
        // Done is returned before that work finishes.
        if (Checks.areEqual(cmd, "resetserver")) {
            this.serverManager.reset();
            return HandleResult.Done.INSTANCE;
        } else if (Checks.areEqual(cmd, "viewinsettings")) {
            Coroutines.launch(
                    coroutineScope,
                    null,
                    null,
                    new ViewInSettingsBlock(this, null),
                    3
            );
            return HandleResult.Done.INSTANCE;
        } else {
            // Any other command is returned unhandled with the Ignore policy.
            return new HandleResult.Unhandled(contentRequest, UnhandledPolicy.Ignore.INSTANCE);
        }
    }
}
