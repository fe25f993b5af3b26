/*
 * A single shared marker instance whose text form is "kotlin.Unit". It is a separate class from
 * kotlin.Unit, which the other files return.
 */
package app.core.functional;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    public final String toString() {
        return "kotlin.Unit";
    }
}
