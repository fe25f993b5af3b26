package routing

/** Sent to a view-state binding's callback when the view it waited for has finished. */
class ViewResult
