package app.tabs

import app.content.ContentRequestPair

/** Content the tab UI shows in place of its tabs. */
data class ContentUpdate(val request: ContentRequestPair)
