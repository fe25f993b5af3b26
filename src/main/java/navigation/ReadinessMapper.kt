package navigation

import kotlinx.coroutines.flow.Flow
import progress.LoadingState
import state.DerivedState

/** flatMapLatest transform: from a loading state to the readiness flow (variant 2). */
class ReadinessMapper(private val readiness: DerivedState, private val variant: Int) : suspend (LoadingState) -> Flow<Boolean> {
    override suspend fun invoke(state: LoadingState): Flow<Boolean> = when (variant) {
        2 -> readiness
        else -> throw IllegalArgumentException("no readiness mapping $variant")
    }
}
