/*
 * Claims `kgonative` scheme requests and treats the route's command as an in-app action.
 * "resetserver" resets the server manager synchronously, and "viewinsettings" launches a coroutine
 * in the supplied scope that runs a block built around this handler; both report Done. Any other
 * command comes back Unhandled with the Ignore reason. Only the scope is null-checked at
 * construction; the server manager and callback are stored as given.
 */
package content.urlscheme;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import support.UrlSchemeUtils;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import app.content.ContentRequest;
import app.entrypoint.ServerManager;
import results.HandleResult;
import results.UnhandledReason;
import handlers.ContentRequestHandler;

public final class NativeUrlSchemeHandler implements ContentRequestHandler {

    public final CoroutineScope coroutineScope;
    public final ServerManager serverManager;
    public final ViewStateCallback callback;

    public NativeUrlSchemeHandler(CoroutineScope coroutineScope, ServerManager serverManager, ViewStateCallback callback) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.serverManager = serverManager;
        this.callback = callback;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean result = UrlSchemeUtils.matchesScheme(this, contentRequest, "kgonative");
        Logger.INSTANCE.debug("canHandleContentRequest: " + result);
        return result;
    }

    @Override
    public final HandleResult handle(ContentRequest contentRequest) {
        String command = contentRequest.route.getCommand();

        // Intrinsics.areEqual accepts null, so a missing command matches neither name and falls
        // through to the Unhandled branch.
        if (Intrinsics.areEqual(command, "resetserver")) {
            this.serverManager.reset();
            return HandleResult.Done.INSTANCE;
        } else if (Intrinsics.areEqual(command, "viewinsettings")) {
            // launch returns at once, so Done is returned before the settings block has run; the
            // block runs later under the scope and stops if that scope is cancelled first.
            BuildersKt.launch(
                    coroutineScope,
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new ViewInSettingsBlock(this)
            );
            return HandleResult.Done.INSTANCE;
        } else {
            return new HandleResult.Unhandled(contentRequest, UnhandledReason.Ignore.INSTANCE);
        }
    }
}
