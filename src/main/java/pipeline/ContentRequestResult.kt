package pipeline

/** The result of a pipeline request. */
sealed class ContentRequestResult {
    class Completed(@JvmField val state: ResultState) : ContentRequestResult()
}
