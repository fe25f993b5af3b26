package theme

/** The theme of the search input. */
class Theme
