/*
 * Pairs a menu footer with an optional theme as a value object: two instances are equal when their
 * footers are equal and their themes are equal, and hashCode and toString use the same two fields.
 */
package content.binding;

import kotlin.jvm.internal.Intrinsics;
import model.MenuFooter;

public final class ThemedMenuFooter {
    public final MenuFooter menuFooter;
    public final MenuFooterTheme theme;

    public ThemedMenuFooter(MenuFooter menuFooter, MenuFooterTheme theme) {
        // The footer is required, but the theme may be null; equals compares it null-safely
        // through Intrinsics.areEqual.
        Intrinsics.checkNotNullParameter(menuFooter, "menuFooter");
        this.menuFooter = menuFooter;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ThemedMenuFooter)) {
            return false;
        } else {
            ThemedMenuFooter that = (ThemedMenuFooter) other;
            // Footers are compared first, and the theme is checked only when they match.
            if (!Intrinsics.areEqual(menuFooter, that.menuFooter)) {
                return false;
            } else {
                return Intrinsics.areEqual(theme, that.theme);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Standard multiply-by-31 combination. For example, footer hash 2 and theme hash 5 give 2
        // * 31 + 5 = 67. A null theme hashes as 0.
        return menuFooter.hashCode() * 31 + (theme == null ? 0 : theme.hashCode());
    }

    @Override
    public final String toString() {
        return "ThemedMenuFooter(menuFooter=" + menuFooter + ", theme=" + theme + ')';
    }
}
