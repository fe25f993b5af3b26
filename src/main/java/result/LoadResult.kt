package result

/** What a content load produced. */
interface LoadResult
