package format;

/** The string concatenation the compiler outlined for log messages. */
public final class Strings {
    private Strings() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
