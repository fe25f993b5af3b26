package app.content;

import pipeline.ContentRequestResult;
import pipeline.ResultState;

public final class ToolbarResultHandlerKt {
    public static final void handleResult(ContentRequestResult.Completed result, B4.l_2<? super Integer, o4.m_2> showToast) {
        C4.l_2.e(result, "result");
        ResultState state = result.state;
        // Idle, Loading, Success, Empty, Cancelled and Pending do nothing. ShowMessage shows a
        // toast with a fixed resource. Any other state throws.
        if (!C4.l_2.a(state, ResultState.Idle.INSTANCE) && !C4.l_2.a(state, ResultState.Loading.INSTANCE) && !C4.l_2.a(state, ResultState.Success.INSTANCE)
                && !C4.l_2.a(state, ResultState.Empty.INSTANCE) && !C4.l_2.a(state, ResultState.Cancelled.INSTANCE) && !C4.l_2.a(state, ResultState.Pending.INSTANCE)) {
            if (!C4.l_2.a(state, ResultState.ShowMessage.INSTANCE)) {
                throw new o4.e_2();
            }
            showToast.invoke(2131886391);
            return;
        }
    }
}
