/*
 * Static helpers for the Failure representation used by Result: one wraps an exception, the other
 * throws the exception out of a failed value.
 */
package app.core.functional;

import kotlin.jvm.internal.Intrinsics;

public final class ResultKt {
    public static final Result.Failure failure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new Result.Failure(exception);
    }

    /**
     * Does nothing for any value that is not a Failure, including null.
     */
    public static final void throwOnFailure(Object result) {
        if (result instanceof Result.Failure) {
            // rethrow never returns. The throw keyword here only tells the compiler that control
            // ends at this line.
            throw rethrow(((Result.Failure) result).exception);
        }
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
