/*
 * An immutable, serializable pair of two possibly-null values. Equality, hash and text form are
 * all built from both parts in order.
 */
package app.core.functional;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the runtime class is checked, so pairs with different type arguments but equal
        // parts compare equal.
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        return Intrinsics.areEqual(this.first, pair.first) && Intrinsics.areEqual(this.second, pair.second);
    }

    public final int hashCode() {
        A first = this.first;
        // Null parts count as 0. For example, first hash 3 and second hash 5 give 3 * 31 + 5 = 98.
        int hash = (first == null ? 0 : first.hashCode()) * 31;
        B second = this.second;
        return hash + (second != null ? second.hashCode() : 0);
    }

    public final String toString() {
        // For example, first 1 and second 2 print as "(1, 2)".
        return "(" + this.first + ", " + this.second + ")";
    }
}
