package request

import app.content.ContentRequest
import kotlinx.coroutines.flow.MutableStateFlow

/** Requests a pipeline has loaded, oldest first. */
class RequestState {
    val result = MutableStateFlow<List<ContentRequest>>(emptyList())
}
