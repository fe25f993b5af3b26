package requests

/** The graph's API request runner; the graph builds it at start. */
class ApiRequestRunner
