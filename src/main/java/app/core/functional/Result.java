/*
 * Boxes a result value that is either a plain success value or a Failure carrying an exception.
 * Equality, hash and text all work on that value, and exceptionOf and ResultKt.throwOnFailure read
 * it back.
 */
package app.core.functional;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Result<T> implements Serializable {
    /**
     * A Failure instance for errors, and otherwise the success value itself, which may be null.
     */
    public final Object value;

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        public final boolean equals(Object obj) {
            // Compares the exceptions with their own equals, which for Throwable is identity
            // unless a subclass overrides it.
            return (obj instanceof Failure) && Intrinsics.areEqual(this.exception, ((Failure) obj).exception);
        }

        public final int hashCode() {
            return this.exception.hashCode();
        }

        public final String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

    public Result(Object value) {
        this.value = value;
    }

    /** Returns the exception held by a failed result value, or null. */
    public static final Throwable exceptionOf(Object result) {
        if (result instanceof Failure) {
            return ((Failure) result).exception;
        }
        return null;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof Result)) {
            return false;
        }
        Object otherValue = ((Result) obj).value;
        // Two results are equal when their values are equal, so two Failures with the same
        // exception object compare equal too.
        return Intrinsics.areEqual(this.value, otherValue);
    }

    public final int hashCode() {
        Object value = this.value;
        if (value == null) {
            return 0;
        }
        return value.hashCode();
    }

    public final String toString() {
        Object value = this.value;
        if (value instanceof Failure) {
            return value.toString();
        }
        // A null success value prints as "Success(null)".
        return "Success(" + value + ')';
    }
}
