package content.binding

/** The optional callback of the search input view model. */
interface SearchInputCallback
