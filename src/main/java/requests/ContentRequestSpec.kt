package requests

import app.content.ContentRequest

/** One element of the app's content flow: a request shown on a tab's stack. */
class ContentRequestSpec(val request: ContentRequest)
