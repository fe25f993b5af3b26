package content.binding;

import android.view.View;

import databinding.SplashBinding;

@u4.e_2(
   c = "welbemex.kurogo.content.viewmodel.SplashViewModelBinder$bind$1",
   f = "SplashViewModelBinder.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SplashPaddingJob extends u4.g_2 implements B4.p_2 {
   public Object value;
   public final SplashBinding binding;

   public SplashPaddingJob(SplashBinding binding, s4.e_2<? super SplashPaddingJob> continuation) {
      super(2, (s4.e_2) continuation);
      this.binding = binding;
   }

   @Override
   public final s4.e_2<o4.m_2> create(Object value, s4.e_2<?> continuation) {
      SplashPaddingJob job = new SplashPaddingJob(this.binding, (s4.e_2) continuation);
      job.value = value;
      return (s4.e_2<o4.m_2>) (s4.e_2) job;
   }

   @Override
   public final Object g(Object value, Object continuation) {
      // Each call builds a new job carrying the value, so one instance never holds two values.
      return ((SplashPaddingJob) (Object) this.create((G.d_2) value, (s4.e_2) continuation)).invokeSuspend(o4.m_2.a);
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
