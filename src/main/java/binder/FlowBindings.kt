package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The binders' helpers: each collect function launches one collection in the binder's scope and
 * hands every value to the block.
 */
object FlowBindings {
    @JvmStatic
    fun <T> collectValues(liveData: LiveData<T>, scope: CoroutineScope, block: suspend (T) -> Unit): Job =
        collectEvents(liveData.asFlow(), scope, block)

    @JvmStatic
    fun <T> collectValues(flow: Flow<T>, scope: CoroutineScope, block: suspend (T) -> Unit): Job =
        collectEvents(flow, scope, block)

    @JvmStatic
    fun <T> collectState(flow: Flow<T>, scope: CoroutineScope, block: suspend (T) -> Unit): Job =
        collectEvents(flow, scope, block)

    @JvmStatic
    fun <T> collectEvents(flow: Flow<T>, scope: CoroutineScope, block: suspend (T) -> Unit): Job =
        scope.launch { flow.collect { block(it) } }

    // A new value cancels the block still running for the previous one.
    @JvmStatic
    fun <T> collectLatest(flow: Flow<T>, scope: CoroutineScope, block: suspend (T) -> Unit): Job =
        scope.launch { flow.collectLatest { block(it) } }

    // The view's click listener is taken while the flow is collected and cleared afterwards; the
    // view stays as clickable as its binder made it.
    @JvmStatic
    fun clicks(view: View): Flow<Unit> = callbackFlow {
        val clickable = view.isClickable
        view.setOnClickListener { trySend(Unit) }
        view.isClickable = clickable
        awaitClose { view.setOnClickListener(null) }
    }

    @JvmStatic
    @JvmOverloads
    fun <T : ViewBinding> inflateInto(
        parent: ViewGroup,
        inflate: (LayoutInflater, ViewGroup, Boolean) -> T,
        attachToParent: Boolean = true,
    ): T = inflate(LayoutInflater.from(parent.context), parent, attachToParent)
}
