package content

/** The graph's content tabs slot. */
class ContentTabs
