/*
 * An Error that carries a required, non-null message.
 */
package app.core.functional;

import kotlin.jvm.internal.Intrinsics;

public final class MessageError extends Error {
    public MessageError(String message) {
        super(message);
        // The check comes after super because the constructor must call super first. A null
        // message still fails with the parameter named "message".
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
