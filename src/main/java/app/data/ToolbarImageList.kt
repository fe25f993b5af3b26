/*
 * Toolbar image source holding each toolbarImages element, kept in order.
 */
package app.data

class ToolbarImageList(@JvmField val images: List<ToolbarImage>) : ToolbarImageSource()
