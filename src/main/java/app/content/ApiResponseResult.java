/*
 * Wraps one ApiResponse as a kind of ContentResult with value semantics. Two results are equal,
 * hash alike and print alike exactly when their responses do.
 */
package app.content;

import app.api.ApiResponse;
import kotlin.jvm.internal.Intrinsics;

public final class ApiResponseResult extends ContentResult {

    public final ApiResponse response;

    public ApiResponseResult(ApiResponse apiResponse) {
        super();
        // A null response is rejected here, so hashCode can call response.hashCode() without a
        // null check.
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        this.response = apiResponse;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiResponseResult)) {
            return false;
        }
        ApiResponseResult other = (ApiResponseResult) obj;
        return Intrinsics.areEqual(this.response, other.response);
    }

    @Override
    public final int hashCode() {
        return this.response.hashCode();
    }

    @Override
    public final String toString() {
        return "Response(apiResponse=" + this.response + ")";
    }
}
