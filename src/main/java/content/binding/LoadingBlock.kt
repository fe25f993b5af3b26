package content.binding

import databinding.WebScreenBinding

/** The pull-to-refresh spinner shows while the web screen is loading. */
class LoadingBlock(private val binding: WebScreenBinding) : suspend (Boolean?) -> Unit {
    override suspend fun invoke(loading: Boolean?) {
        binding.root.isRefreshing = loading == true
    }
}
