package content.binding;

import android.view.View;

import databinding.ConstraintScreenBinding;

@u4.e_2(
   c = "welbemex.kurogo.content.viewmodel.ScreenViewModelBinder$bind$5",
   f = "ScreenViewModelBinder.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ScreenPaddingJob extends u4.g_2 implements B4.p_2 {
   public Object value;
   public final ConstraintScreenBinding binding;

   public ScreenPaddingJob(ConstraintScreenBinding binding, s4.e_2<? super ScreenPaddingJob> continuation) {
      super(2, (s4.e_2) continuation);
      this.binding = binding;
   }

   @Override
   public final s4.e_2<o4.m_2> create(Object value, s4.e_2<?> continuation) {
      ScreenPaddingJob job = new ScreenPaddingJob(this.binding, (s4.e_2) continuation);
      job.value = value;
      return (s4.e_2<o4.m_2>) (s4.e_2) job;
   }

   @Override
   public final Object g(Object value, Object continuation) {
      return ((ScreenPaddingJob) (Object) this.create((o4.g_2) value, (s4.e_2) continuation)).invokeSuspend(o4.m_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      o4.i_2.b(result);
      o4.g_2 pair = (o4.g_2) this.value;
      boolean insetsConsumed = (Boolean) pair.d;
      G.d_2 insets = (G.d_2) pair.e;
      // A false flag sets the bottom padding to insets.d. A true flag resets it to 0, so an old
      // inset never stays in place.
      if (!insetsConsumed) {
         View root = this.binding.root;
         C4.l_2.d(root, "getRoot(...)");
         root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), insets.d);
      } else {
         View root = this.binding.root;
         C4.l_2.d(root, "getRoot(...)");
         root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), 0);
      }

      return o4.m_2.a;
   }
}
