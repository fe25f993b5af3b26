package content.binding;

import android.view.View;

import databinding.TabbedContentBinding;

@u4.e_2(
   c = "welbemex.kurogo.content.viewmodel.TabbedContentViewModelBinder$bind$1",
   f = "TabbedContentViewModelBinder.kt",
   l = {},
   m = "invokeSuspend"
)
public final class TabbedContentPaddingJob extends u4.g_2 implements B4.p_2 {
   public Object value;
   public final TabbedContentBinding binding;

   public TabbedContentPaddingJob(TabbedContentBinding binding, s4.e_2<? super TabbedContentPaddingJob> continuation) {
      super(2, (s4.e_2) continuation);
      this.binding = binding;
   }

   @Override
   public final s4.e_2<o4.m_2> create(Object value, s4.e_2<?> continuation) {
      TabbedContentPaddingJob job = new TabbedContentPaddingJob(this.binding, (s4.e_2) continuation);
      job.value = value;
      return (s4.e_2<o4.m_2>) (s4.e_2) job;
   }

   @Override
   public final Object g(Object value, Object continuation) {
      // The value is cast to the insets type, so any other type fails here with
      // ClassCastException.
      return ((TabbedContentPaddingJob) (Object) this.create((G.d_2) value, (s4.e_2) continuation)).invokeSuspend(o4.m_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      o4.i_2.b(result);
      G.d_2 insets = (G.d_2) this.value;
      View root = this.binding.root;
      C4.l_2.d(root, "getRoot(...)");
      root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), insets.d);
      return o4.m_2.a;
   }
}
