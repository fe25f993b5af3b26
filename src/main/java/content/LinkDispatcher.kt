package content

/** Dispatches links to the link opener. */
class LinkDispatcher(private val linkOpener: LinkOpener)
