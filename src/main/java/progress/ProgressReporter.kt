package progress

import kotlinx.coroutines.flow.MutableStateFlow

/** Reports whether content is loading, through the graph's loading flag. */
class ProgressReporter(val loading: MutableStateFlow<Boolean>)
