/*
 * A no-argument boolean check that AnyOfPredicate combines with or logic.
 */
package app.content;

public interface ActivePredicate {
    boolean test();
}
