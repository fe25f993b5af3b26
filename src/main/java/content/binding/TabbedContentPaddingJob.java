/*
 * Keeps the tabbed screen root's bottom padding equal to the bottom inset of the latest Insets
 * value, leaving the other three sides unchanged. Each call to invoke goes through create, which
 * copies the value into a fresh job tied to the same binding, and then runs that job at once.
 * Nothing suspends, so the body finishes in one pass.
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

import databinding.TabbedContentBinding;

@DebugMetadata(
   c = "welbemex.kurogo.content.viewmodel.TabbedContentViewModelBinder$bind$1",
   f = "TabbedContentViewModelBinder.kt",
   l = {},
   m = "invokeSuspend"
)
public final class TabbedContentPaddingJob extends SuspendLambda implements Function2<Object, Object, Object> {
   // Holds the Insets for this run. create writes it, and invokeSuspend reads it once.
   public Object value;
   public final TabbedContentBinding binding;

   public TabbedContentPaddingJob(TabbedContentBinding binding, Continuation<? super TabbedContentPaddingJob> continuation) {
      super(2, (Continuation) continuation);
      this.binding = binding;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      TabbedContentPaddingJob job = new TabbedContentPaddingJob(this.binding, (Continuation) continuation);
      job.value = value;
      return (Continuation<Unit>) (Continuation) job;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((TabbedContentPaddingJob) (Object) this.create((Insets) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The cast fails if the flow emits anything other than Insets.
      Insets insets = (Insets) this.value;
      View root = this.binding.root;
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), insets.bottom);
      return Unit.INSTANCE;
   }
}
