package diagnostics;

import logging.Logger;

/** Warnings about a subject that is not in the state expected. */
public final class Diagnostics {
    private Diagnostics() {
    }

    public static void warn(Object subject, String message) {
        Logger.warn(message + ": " + subject);
    }
}
