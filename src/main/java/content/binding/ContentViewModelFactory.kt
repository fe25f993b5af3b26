package content.binding

import app.content.ContentLoader

/** Builds content view models around one content loader. */
class ContentViewModelFactory(@JvmField val contentLoader: ContentLoader)
