/*
 * Holds one static int table, filled once when the class loads, from ApiResponse.Type ordinal to
 * case number. Ordinal 0 gives 1, ordinal 1 gives 2, and any further ordinal keeps the default 0.
 */
package app.content;

import app.api.ApiResponse;

public final class ApiResponseWhenMappings {
    public static final int[] $SwitchMap$app$api$ApiResponse$Type;

    // Maps ApiResponse.Type ordinals to switch case labels.
    static {
        int[] mapping = new int[ApiResponse.Type.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$api$ApiResponse$Type = mapping;
    }
}
