package app.api

/** Navigation without tabs: the response's URL is the only content. */
data object SingleContentNavigation : ApiResponse.Navigation
