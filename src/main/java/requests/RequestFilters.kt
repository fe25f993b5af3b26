package requests

/** The request filters a content stack is configured with (variant 2: the default set, none). */
class RequestFilters(val variant: Int)
