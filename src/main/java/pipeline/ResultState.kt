/*
 * Seven singleton states for a pipeline request; as data objects, each prints its bare name in
 * toString.
 */
package pipeline

/** Where a pipeline request stands. */
sealed class ResultState {
    data object Idle : ResultState()
    data object Loading : ResultState()
    data object Success : ResultState()
    data object Empty : ResultState()
    data object Cancelled : ResultState()
    data object Pending : ResultState()
    data object ShowMessage : ResultState()
}
