/*
 * Value holder for one tab: its identifier, title, root route and icon name. Equality, hashing and
 * the text form are all built field by field.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;

import routing.RouteOptions;

public final class ContentTabConfiguration {
    public final String id;
    public final String title;
    public final RouteOptions rootUrl;
    public final String iconName;

    /**
     * id, title and iconName are rejected when null, but rootUrl is accepted without a check.
     */
    public ContentTabConfiguration(String id, String title, RouteOptions rootUrl, String iconName) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(iconName, "iconName");
        this.id = id;
        this.title = title;
        this.rootUrl = rootUrl;
        this.iconName = iconName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ContentTabConfiguration)) {
            return false;
        } else {
            // All four fields must match. rootUrl is compared with a direct equals call on this
            // side, while the other three use null-tolerant comparison.
            return Intrinsics.areEqual(this.id, ((ContentTabConfiguration) other).id) && Intrinsics.areEqual(this.title, ((ContentTabConfiguration) other).title) && this.rootUrl.equals(((ContentTabConfiguration) other).rootUrl) && Intrinsics.areEqual(this.iconName, ((ContentTabConfiguration) other).iconName);
        }
    }

    @Override
    public final int hashCode() {
        // Folds the four field hashes with the multiply-by-31 scheme, in the same order that
        // equals compares them. Equal tabs therefore give equal hashes.
        return ((this.id.hashCode() * 31 + this.title.hashCode()) * 31 + this.rootUrl.hashCode()) * 31 + this.iconName.hashCode();
    }

    @Override
    public final String toString() {
        return "ContentTabConfiguration(id=" + this.id + ", title=" + this.title + ", rootUrl=" + this.rootUrl + ", iconName=" + this.iconName + ")";
    }
}
