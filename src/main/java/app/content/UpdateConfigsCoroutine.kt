package app.content

class UpdateConfigsCoroutine(
    private val multi: ContentPipelineController,
    private val configs: java.util.ArrayList<Any>
) {
    suspend fun invoke() {
        // Emitting new configs always resets the active pipeline index to 0.
        multi.pipelineExecutor.emit(PipelineState(configs, 0))
    }
}
