/*
 * Combines several checks with short-circuit or logic and passes as soon as any one of them
 * passes.
 */
package app.content;

public final class AnyOfPredicate implements ActivePredicate {
    public final ActivePredicate[] predicates;

    public AnyOfPredicate(ActivePredicate[] predicates) {
        this.predicates = predicates;
    }

    @Override
    public final boolean test() {
        // Checks run in array order and the loop stops at the first true result, so later checks
        // may never run. An empty array yields false.
        for (ActivePredicate predicate : predicates) {
            if (predicate.test()) {
                return true;
            }
        }
        return false;
    }
}
