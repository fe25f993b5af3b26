/*
 * A combine transform for the constraint screen's toolbar: given a toolbar state and an auth view
 * model, it yields the toolbar state, or null to hide the toolbar. invoke copies both inputs into
 * a fresh job and runs it at once, so no state is shared between emissions.
 */
package content.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import toolbar.ToolbarState;

@DebugMetadata(
   c = "welbemex.kurogo.content.viewmodel.ScreenViewModelBinder$bind$toolbar$1",
   f = "ScreenViewModelBinder.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ToolbarStateJob extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public AuthViewModel viewModel;
   public ToolbarState toolbar;

   public ToolbarStateJob(int arity, Continuation continuation) {
      super(arity, continuation);
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      ToolbarState toolbarState = (ToolbarState) first;
      // The second argument must be an AuthViewModel or null; any other type fails this cast.
      AuthViewModel authViewModel = (AuthViewModel) second;
      Continuation continuation = (Continuation) third;
      ToolbarStateJob job = new ToolbarStateJob(3, continuation);
      job.toolbar = toolbarState;
      job.viewModel = authViewModel;
      return job.invokeSuspend(Unit.INSTANCE);
   }

   // Emits the toolbar state only while no auth view model is present
   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      ToolbarState state = this.toolbar;
      AuthViewModel auth = this.viewModel;
      ToolbarState visible;
      // For example, a toolbar with no auth model yields the toolbar. A toolbar with an auth
      // model, or no toolbar at all, yields null.
      if (state != null && auth == null) {
         visible = state;
      } else {
         visible = null;
      }

      return visible;
   }
}
