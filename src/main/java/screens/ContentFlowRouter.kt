package screens

import kotlinx.coroutines.flow.Flow

/** Routes the content flow of the screen. */
class ContentFlowRouter(private val contentFlow: Flow<*>)
