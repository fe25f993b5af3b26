package A1;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class h_2 {
    /** The URL-decoded string, or null when it cannot be decoded. */
    public static Object b(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return null;
        }
    }
}
