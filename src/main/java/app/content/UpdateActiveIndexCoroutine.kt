package app.content

import kotlinx.coroutines.CoroutineScope

/**
 * Passes false as the third flag; RefreshAllToRootCoroutine passes true.
 */
class UpdateActiveIndexCoroutine(
    private val multi: ContentPipelineController,
    private val index: Int,
    private val animated: Boolean
) : suspend (CoroutineScope) -> Unit { override suspend fun invoke(p1: CoroutineScope) = multi.updateActiveIndex(index, animated, false) }
