package content

import requesthandlers.CompositeRequestHandler

/** The handler chain of one content stack and the callbacks of that stack. */
class ContentHandling(val handler: CompositeRequestHandler, val callbacks: ContentCallbacks)
