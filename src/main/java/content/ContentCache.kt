package content

/** The graph's content cache slot. */
class ContentCache
