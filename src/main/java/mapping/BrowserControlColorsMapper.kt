package mapping

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import theme.BrowserControlColors
import theme.SiteTheme

/** The browser bar's colours, from the site's theme: its background, and its tint on each button. */
class BrowserControlColorsMapper(
    private val siteTheme: Flow<SiteTheme>,
    @Suppress("unused") private val variant: Int,
) : Flow<BrowserControlColors> {
    override suspend fun collect(collector: FlowCollector<BrowserControlColors>) {
        siteTheme.collect { theme ->
            val tint = theme.tintColor
            collector.emit(BrowserControlColors(theme.backgroundColor, theme.theme, tint, tint, tint, tint))
        }
    }
}
