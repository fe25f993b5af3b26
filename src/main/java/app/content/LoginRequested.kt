package app.content

/** Login was asked for (the workflow's request stream emitted). */
object LoginRequested : ContentResult()
