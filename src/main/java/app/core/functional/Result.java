package app.core.functional;

import java.io.Serializable;

/**
 * The value is either a plain success value or a Failure wrapper. A null value counts as a
 * success.
 */
public final class Result<T> implements Serializable {
    public final Object value;

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            C4.l_2.e(exception, "exception");
            this.exception = exception;
        }

        /**
         * Two failures are equal when their exceptions are equal.
         */
        public final boolean equals(Object obj) {
            return (obj instanceof Failure) && C4.l_2.a(this.exception, ((Failure) obj).exception);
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
        Object obj2 = ((Result) obj).value;
        // Results compare by their wrapped value, so a success and a failure are never equal.
        return C4.l_2.a(this.value, obj2);
    }

    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) {
            // A null success value hashes to 0.
            return 0;
        }
        return obj.hashCode();
    }

    public final String toString() {
        Object obj = this.value;
        if (obj instanceof Failure) {
            return obj.toString();
        }
        return "Success(" + obj + ')';
    }
}
