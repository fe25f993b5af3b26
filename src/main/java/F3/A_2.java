package F3;

/** Starts a string builder with five parts. */
public final class A_2 {
    public static StringBuilder d(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
