package content

/** The graph's content history slot. */
class ContentHistory
