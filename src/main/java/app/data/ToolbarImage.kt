/*
 * One toolbarImages entry; url is null when the entry has none.
 */
package app.data

class ToolbarImage(@JvmField val url: String?)
