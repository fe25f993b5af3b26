package app.login

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector
import app.core.activity.ActivityResult

/**
 * FlowCollector that passes on only the activity results with code 30 and result 0.
 */
class FilteringCollector<T>(private val upstream: FlowCollector<T>): FlowCollector<T>
{
  override suspend fun emit(value: T)
  {
    // Any value that is not an ActivityResult throws ClassCastException.
    val result = (value as ActivityResult)
    // All other results are dropped silently.
    if (result.requestCode == 30)
    {
      if (result.resultCode == Activity.RESULT_CANCELED)
      {
        this.upstream.emit(value)
      }
    }
  }
}
