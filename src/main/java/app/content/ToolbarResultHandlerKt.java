/*
 * Reacts to a completed content request by showing a message, but only when its state is
 * ShowMessage. Every other known state is ignored.
 */
package app.content;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import pipeline.ContentRequestResult;
import pipeline.ResultState;
import welbemex.kurogo.R;

public final class ToolbarResultHandlerKt {
    public static final void handleResult(ContentRequestResult.Completed result, Function1<? super Integer, Unit> showToast) {
        Intrinsics.checkNotNullParameter(result, "result");
        ResultState state = result.state;
        // Idle, Loading, Success, Empty, Cancelled and Pending all fall through with no action.
        if (!Intrinsics.areEqual(state, ResultState.Idle.INSTANCE) && !Intrinsics.areEqual(state, ResultState.Loading.INSTANCE) && !Intrinsics.areEqual(state, ResultState.Success.INSTANCE)
                && !Intrinsics.areEqual(state, ResultState.Empty.INSTANCE) && !Intrinsics.areEqual(state, ResultState.Cancelled.INSTANCE) && !Intrinsics.areEqual(state, ResultState.Pending.INSTANCE)) {
            if (!Intrinsics.areEqual(state, ResultState.ShowMessage.INSTANCE)) {
                // Any state outside the seven listed ones throws NoWhenBranchMatchedException, so
                // a new ResultState needs a branch here.
                throw new NoWhenBranchMatchedException();
            }
            // The callback receives the string resource id, not resolved text.
            showToast.invoke(R.string.show_message);
            return;
        }
    }
}
