package app.core.functional;

/**
 * Extends Error, so it is unchecked and escapes catch (Exception) blocks.
 */
public final class MessageError extends Error {
    public MessageError(String message) {
        super(message);
        C4.l_2.e(message, "message");
    }
}
