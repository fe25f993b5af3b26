/*
 * Precomputes what the footer view shows from a themed footer: the footer's HTML parsed into
 * styled text, whether the footer is clickable, and which theme color its text uses.
 */
package content.binding;

import android.text.Html;
import android.text.Spanned;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.MenuFooter;
import routing.RouteOptions;

public final class MenuFooterViewModel extends ViewModel {
    public final Function1<RouteOptions, Unit> onSelect;
    public final MenuFooterTheme theme;
    public final MenuFooter menuFooter;
    public final Spanned text;
    public final boolean clickable;
    public final int textColor;

    public MenuFooterViewModel(ThemedMenuFooter themedMenuFooter, Function1<? super RouteOptions, Unit> onSelect) {
        this.onSelect = (Function1<RouteOptions, Unit>) onSelect;
        menuFooter = themedMenuFooter.menuFooter;
        theme = themedMenuFooter.theme;
        String html = menuFooter.html;
        // Compact mode puts single line breaks between block elements; with no HTML the text stays
        // null.
        text = html != null ? Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT) : null;
        boolean hasUrl = menuFooter.url != null;
        // Clickable exactly when the footer has a URL; a footer with a URL gets linkColor, one
        // without gets textColor.
        clickable = hasUrl;
        // The theme is dereferenced here, so a null theme throws NullPointerException.
        textColor = clickable ? theme.linkColor : theme.textColor;
    }
}
