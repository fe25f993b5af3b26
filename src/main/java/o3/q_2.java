package o3;

/** One step of a data-class hashCode: the string's hash added to the accumulator, times the factor. */
public final class q_2 {
    public static int b(int acc, int mul, String s) {
        return (acc + (s == null ? 0 : s.hashCode())) * mul;
    }
}
