package communicate

import kotlinx.coroutines.flow.Flow

/** The communicate config as it changes, and the GET request that talks to the communicate endpoint. */
class CommunicateService(val config: Flow<*>, val request: suspend (CommunicateRequest) -> Any?)
