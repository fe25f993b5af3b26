/*
 * Holds the web view model, browser controller and route options for one web content screen.
 * Equality and hashing leave out the controller.
 */
package content.binding

import androidx.lifecycle.ViewModel
import routing.RouteOptions

internal class WebContentViewModel(
  @JvmField val source: WebViewViewModel,
  val controller: InternalBrowserViewModel,
  val requestKgoUrl: RouteOptions,
) : ViewModel() {

  /**
   * True when the URL has a query and its `_kgourl_nativebrowser` parameter is not
   * `internal_page`.
   */
  @JvmField val openInNativeBrowser = requestKgoUrl.hasQuery() && requestKgoUrl.getQueryParameter("_kgourl_nativebrowser") != "internal_page"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The class must match exactly, so a subclass instance never equals this one.
    if (other?.javaClass != WebContentViewModel::class.java) return false
    other as WebContentViewModel

    if (source != other.source) return false
    if (requestKgoUrl != other.requestKgoUrl) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash uses source.webContentData rather than source, so sources that are equal must also
    // have equal webContentData to keep the hash contract.
    var result = source.webContentData.hashCode()
    result = 31 * result + requestKgoUrl.hashCode()
    return result
  }
}
