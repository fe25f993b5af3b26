package webcontent

import content.web.WebContentData

/** The outcome of mapping loaded content. */
sealed class ContentState {
    class Failed(@JvmField val content: WebContentData, @JvmField val error: ContentError) : ContentState()
}
