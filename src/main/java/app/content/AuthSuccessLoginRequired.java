/*
 * A content action that carries one API response, with equality and hashing based only on that
 * response, so two actions built from equal responses compare and hash alike.
 */
package app.content;

import app.api.ApiResponse;
import kotlin.jvm.internal.Intrinsics;

public final class AuthSuccessLoginRequired extends ContentAction {
    public final ApiResponse response;

    public AuthSuccessLoginRequired(ApiResponse response) {
        this.response = response;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without reaching the field
        // comparison.
        if (!(obj instanceof AuthSuccessLoginRequired)) {
            return false;
        }
        AuthSuccessLoginRequired other = (AuthSuccessLoginRequired) obj;
        if (!Intrinsics.areEqual(this.response, other.response)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.response.hashCode();
    }

    @Override
    public final String toString() {
        return "AuthSuccessLoginRequired(response=" + this.response + ")";
    }
}
