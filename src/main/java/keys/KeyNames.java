package keys;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Derives the one name under which a login authority's token is kept: the keystore alias, the
 * preference key of the ciphertext and (after the "EncryptServiceV23" prefix) of its IV.
 */
public final class KeyNames {
    private KeyNames() {
    }

    // URL-safe Base64 on one line, so any authority text makes a valid alias and key. A missing
    // authority gives the empty name, under which nothing is ever stored.
    public static String toKey(String authority) {
        if (authority == null) {
            return "";
        }
        return Base64.encodeToString(authority.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** The authority a name was made from. */
    public static String fromKey(String key) {
        return new String(Base64.decode(key, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                StandardCharsets.UTF_8);
    }
}
