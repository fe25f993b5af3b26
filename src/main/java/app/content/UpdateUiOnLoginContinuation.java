package app.content;

@u4.e_2(c = "welbemex.kurogo.content.Modo4ContentInitializer", f = "Modo4ContentInitializer.kt", l = {241, 250}, m = "updateUiOnLogin")
public final class UpdateUiOnLoginContinuation extends u4.c_2 {
    public Object result;
    public final Modo4ContentInitializer controller;
    public int label;

    public UpdateUiOnLoginContinuation(Modo4ContentInitializer controller, u4.c_2 continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit flags a resumption of this frame. The saved fields carry the state.
        this.label |= Integer.MIN_VALUE;
        return Modo4ContentInitializer.updateUiOnLogin(controller, null, this);
    }
}
