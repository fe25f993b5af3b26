/*
 * Adapts a flow of ControlSnapshot values into a flow of their control states, passing null on for
 * a null snapshot.
 */
package content.binding

import content.viewmodel.ControlSnapshot
import content.viewmodel.ControlState
import kotlinx.coroutines.flow.FlowCollector

class ViewModelMappingCollector<T>(private val upstream: FlowCollector<ControlState?>) :
  FlowCollector<T> {
  override suspend fun emit(value: T) {
    upstream.emit((value as ControlSnapshot?)?.controlState)
  }
}
