/*
 * Holds a search input together with its theme and callback for display, reading the query once at
 * construction.
 */
package content.binding;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import model.SearchInput;
import theme.Theme;

public final class SearchInputViewModel extends ViewModel {
    public final String query;
    public final SearchInput searchInput;
    public final Theme theme;
    public final SearchInputCallback callback;

    public SearchInputViewModel(SearchInput searchInput, Theme theme, SearchInputCallback searchInputCallback) {
        super();
        // Only the input and the theme are null-checked; the callback is stored as given.
        Intrinsics.checkNotNullParameter(searchInput, "searchInput");
        Intrinsics.checkNotNullParameter(theme, "theme");
        this.searchInput = searchInput;
        this.theme = theme;
        String query = searchInput.query;
        // A null query becomes an empty string, so the query field is never null.
        this.query = query != null ? query : "";
        callback = searchInputCallback;
    }
}
