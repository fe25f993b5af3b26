/*
 * Sets the splash root's bottom padding to the bottom inset of each Insets value it receives,
 * keeping the left, top and right padding as they are. create copies the value into a fresh job
 * tied to the same binding, and invoke runs that job straight away without suspending. Each
 * emitted Insets is therefore handled by its own instance.
 */
package content.binding;

import androidx.core.graphics.Insets;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import databinding.SplashBinding;

@DebugMetadata(
   c = "welbemex.kurogo.content.viewmodel.SplashViewModelBinder$bind$1",
   f = "SplashViewModelBinder.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SplashPaddingJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;
   public final SplashBinding binding;

   public SplashPaddingJob(SplashBinding binding, Continuation<? super SplashPaddingJob> continuation) {
      super(2, (Continuation) continuation);
      this.binding = binding;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      SplashPaddingJob job = new SplashPaddingJob(this.binding, (Continuation) continuation);
      job.value = value;
      return (Continuation<Unit>) (Continuation) job;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((SplashPaddingJob) (Object) this.create((Insets) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      Insets insets = (Insets) this.value;
      View root = this.binding.root;
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      // For example, a bottom inset of 24 gives a bottom padding of 24. The value must be a
      // non-null Insets, because its bottom field is read directly.
      root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), insets.bottom);
      return Unit.INSTANCE;
   }
}
