package app.data

/** Where the toolbar's images come from; anything but a [ToolbarImageList] means one plain URL. */
open class ToolbarImageSource
