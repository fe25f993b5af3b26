package app.content

/**
 * Passes false as the third flag; RefreshAllToRootCoroutine passes true.
 */
class UpdateActiveIndexCoroutine(
    private val multi: ContentPipelineController,
    private val index: Int,
    private val animated: Boolean
) { suspend fun invoke() = multi.updateActiveIndex(index, animated, false) }
