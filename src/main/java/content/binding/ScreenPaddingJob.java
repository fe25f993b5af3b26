/*
 * Sets the constraint screen root's bottom padding from a pair of an insets-consumed flag and
 * Insets. create copies the pair into a fresh job bound to the same binding, and invoke runs it
 * straight away without suspending. The left, top and right padding are read back and passed
 * unchanged, so only the bottom edge ever changes.
 */
package content.binding;

import androidx.core.graphics.Insets;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import databinding.ActivityModuleBinding;

@DebugMetadata(
   c = "welbemex.kurogo.content.viewmodel.ScreenViewModelBinder$bind$5",
   f = "ScreenViewModelBinder.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ScreenPaddingJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;
   public final ActivityModuleBinding binding;

   public ScreenPaddingJob(ActivityModuleBinding binding, Continuation<? super ScreenPaddingJob> continuation) {
      super(2, (Continuation) continuation);
      this.binding = binding;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      ScreenPaddingJob job = new ScreenPaddingJob(this.binding, (Continuation) continuation);
      job.value = value;
      return (Continuation<Unit>) (Continuation) job;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((ScreenPaddingJob) (Object) this.create((Pair) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      Pair pair = (Pair) this.value;
      // Both members of the pair must be non-null here. The flag is unboxed, and insets.bottom is
      // read on the false branch.
      boolean insetsConsumed = (Boolean) pair.getFirst();
      Insets insets = (Insets) pair.getSecond();
      // A false flag sets the bottom padding to insets.bottom. A true flag resets it to 0, so an old
      // inset never stays in place.
      if (!insetsConsumed) {
         View root = this.binding.root;
         Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
         // For example, insets with a bottom of 48 give a bottom padding of 48 here. The same
         // insets with the flag set to true give 0.
         root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), insets.bottom);
      } else {
         View root = this.binding.root;
         Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
         root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), 0);
      }

      return Unit.INSTANCE;
   }
}
