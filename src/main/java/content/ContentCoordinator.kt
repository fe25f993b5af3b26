package content

/** The graph's content coordinator slot. */
class ContentCoordinator
