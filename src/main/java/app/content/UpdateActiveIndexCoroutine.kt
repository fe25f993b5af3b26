/*
 * Selects the pipeline at index, passing resetOnReselect and false as the third argument; the
 * scope argument is unused.
 */
package app.content

import kotlinx.coroutines.CoroutineScope

class UpdateActiveIndexCoroutine(
    private val controller: ContentPipelineController,
    private val index: Int,
    private val resetOnReselect: Boolean
) : suspend (CoroutineScope) -> Unit { override suspend fun invoke(p1: CoroutineScope) = controller.updateActiveIndex(index, resetOnReselect, false) }
