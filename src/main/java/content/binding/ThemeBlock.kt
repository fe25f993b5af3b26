package content.binding

import databinding.WebScreenBinding
import theme.SiteTheme

/** The web view's background takes the site's background colour. */
class ThemeBlock(private val binding: WebScreenBinding) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val theme = value as? SiteTheme ?: return
        binding.webView.setBackgroundColor(theme.backgroundColor)
    }
}
