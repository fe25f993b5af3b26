/*
 * Immutable snapshot of the content pipelines and the index of the active one, compared by value.
 * Because of that, a StateFlow holding it skips a new state equal to the current one. Equality
 * needs equal lists and the same index, and the hash is the list hash times 31 plus the index
 * hash.
 */
package app.content;

import app.pipeline.ContentPipelineItem;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PipelineState {

    public final List<ContentPipelineItem> pipelines;

    /**
     * Index into pipelines, or -1 while none is active; this class does not check the range.
     */
    public final int activePipelineIndex;

    public PipelineState(List<ContentPipelineItem> pipelines, int activePipelineIndex) {
        // The list is kept by reference, so later changes to it show through this state.
        this.pipelines = pipelines;
        this.activePipelineIndex = activePipelineIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PipelineState)) {
            return false;
        }
        PipelineState pipelineState = (PipelineState) obj;
        return Intrinsics.areEqual(this.pipelines, pipelineState.pipelines) && this.activePipelineIndex == pipelineState.activePipelineIndex;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.activePipelineIndex) + (this.pipelines.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PipelineState(pipelines=" + this.pipelines + ", activePipelineIndex=" + this.activePipelineIndex + ")";
    }
}
