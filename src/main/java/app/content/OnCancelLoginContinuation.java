package app.content;

@u4.e_2(c = "welbemex.kurogo.content.Modo4ContentInitializer", f = "Modo4ContentInitializer.kt", l = 339, m = "onCancelLogin")
public final class OnCancelLoginContinuation extends u4.c_2 {

    public Object result;
    public int label;
    public final ContentInitializer initializer;

    public OnCancelLoginContinuation(ContentInitializer initializer, u4.c_2 completion) {
        super(completion);
        this.initializer = initializer;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= -2147483648;
        // Sets only the top bit of label (0x80000000) and keeps the lower bits. onCancelLogin is
        // re-entered with null as its first argument and this continuation.
        return this.initializer.onCancelLogin(null, this);
    }
}
