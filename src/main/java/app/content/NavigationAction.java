/*
 * A closed set of stack navigation commands. Four stateless singletons cover pushing an entry,
 * replacing the head, replacing the whole stack and doing nothing. PopStackToEntry additionally
 * carries a URL path matcher. In each singleton type, equals accepts any instance of the same
 * class, so comparing by equality or against INSTANCE gives the same answer.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;

public abstract class NavigationAction {

    public static final class AddToContentStack extends NavigationAction {
        public static final NavigationAction.AddToContentStack INSTANCE;

        @Override
        public final boolean equals(Object other) {
            return this == other || (other instanceof NavigationAction.AddToContentStack);
        }

        @Override
        public final int hashCode() {
            // A fixed constant, so every instance of this stateless type hashes alike. This
            // matches equals, which treats all instances as equal.
            return -1033158110;
        }

        @Override
        public final String toString() {
            return "AddToContentStack";
        }

        static {
            INSTANCE = new NavigationAction.AddToContentStack();
        }
    }

    public static final class ReplaceStackHeadEntry extends NavigationAction {
        public static final NavigationAction.ReplaceStackHeadEntry INSTANCE;

        @Override
        public final boolean equals(Object other) {
            return this == other || (other instanceof NavigationAction.ReplaceStackHeadEntry);
        }

        @Override
        public final int hashCode() {
            // A fixed constant shared by all instances, consistent with the class-based equals
            // above.
            return -339217259;
        }

        @Override
        public final String toString() {
            return "ReplaceStackHeadEntry";
        }

        static {
            INSTANCE = new NavigationAction.ReplaceStackHeadEntry();
        }
    }

    public static final class ReplaceEntireStack extends NavigationAction {
        public static final NavigationAction.ReplaceEntireStack INSTANCE;

        @Override
        public final boolean equals(Object other) {
            return this == other || (other instanceof NavigationAction.ReplaceEntireStack);
        }

        @Override
        public final int hashCode() {
            // A fixed constant shared by all instances, consistent with the class-based equals
            // above.
            return -613137012;
        }

        @Override
        public final String toString() {
            return "ReplaceEntireStack";
        }

        static {
            INSTANCE = new NavigationAction.ReplaceEntireStack();
        }
    }

    public static final class NavigateNone extends NavigationAction {
        public static final NavigationAction.NavigateNone INSTANCE;

        @Override
        public final boolean equals(Object other) {
            return this == other || (other instanceof NavigationAction.NavigateNone);
        }

        @Override
        public final int hashCode() {
            // A fixed constant shared by all instances, consistent with the class-based equals
            // above.
            return 212120161;
        }

        @Override
        public final String toString() {
            // Prints as None rather than the class name.
            return "None";
        }

        static {
            INSTANCE = new NavigationAction.NavigateNone();
        }
    }

    public static final class PopStackToEntry extends NavigationAction {
        public final boolean inclusive;
        public final UrlPathMatcher matcher;

        /**
         * No constructor takes the flag as an argument, so every instance has inclusive set to
         * true.
         */
        public PopStackToEntry(UrlPathMatcher matcher) {
            super();
            this.matcher = matcher;
            this.inclusive = true;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof NavigationAction.PopStackToEntry)) {
                return false;
            } else {
                // Two pops are equal when both the flag and the matcher are equal. The matcher
                // comparison tolerates null.
                return this.inclusive == ((NavigationAction.PopStackToEntry) other).inclusive && Intrinsics.areEqual(this.matcher, ((NavigationAction.PopStackToEntry) other).matcher);
            }
        }

        @Override
        public final int hashCode() {
            // The Boolean hash times 31, plus the matcher's hash. This covers the same two fields
            // that equals compares.
            return Boolean.hashCode(this.inclusive) * 31 + this.matcher.hashCode();
        }

        @Override
        public final String toString() {
            return "PopStackToEntry(inclusive=" + this.inclusive + ", matcher=" + this.matcher + ")";
        }
    }
}
