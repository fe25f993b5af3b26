package app.content;

import app.data.HelloResponse;

/**
 * Auth result that carries only the hello response. Equality, hash and text form all come from
 * that one field.
 */
public final class AuthSuccessLoginRequired extends AuthResult {
    public final HelloResponse hello;

    public AuthSuccessLoginRequired(HelloResponse hello) {
        this.hello = hello;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthSuccessLoginRequired)) {
            return false;
        }
        AuthSuccessLoginRequired other = (AuthSuccessLoginRequired) obj;
        // Two instances with matching hello responses compare equal even when they are distinct
        // objects.
        if (!C4.l_2.a(this.hello, other.hello)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.hello.hashCode();
    }

    @Override
    public final String toString() {
        return "AuthSuccessLoginRequired(hello=" + this.hello + ")";
    }
}
