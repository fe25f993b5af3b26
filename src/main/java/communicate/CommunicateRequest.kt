package communicate

/** A GET request to the site's communicate endpoint at [url]. */
class CommunicateRequest(val url: String)
