package content.binding;

import toolbar.ToolbarState;

@u4.e_2(
   c = "welbemex.kurogo.content.viewmodel.ScreenViewModelBinder$bind$toolbar$1",
   f = "ScreenViewModelBinder.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ToolbarStateJob extends u4.g_2 implements B4.q_2 {
   public AuthViewModel viewModel;
   public ToolbarState toolbar;

   public ToolbarStateJob(int arity, s4.e_2 continuation) {
      super(arity, continuation);
   }

   @Override
   public final Object f(Object first, Object second, Object third) {
      ToolbarState toolbarState = (ToolbarState) first;
      AuthViewModel authViewModel = (AuthViewModel) second;
      s4.e_2 continuation = (s4.e_2) third;
      ToolbarStateJob job = new ToolbarStateJob(3, continuation);
      job.toolbar = toolbarState;
      job.viewModel = authViewModel;
      return job.invokeSuspend(o4.m_2.a);
   }

   // Emits the toolbar state only while no auth view model is present
   @Override
   public final Object invokeSuspend(Object result) {
      o4.i_2.b(result);
      ToolbarState state = this.toolbar;
      AuthViewModel auth = this.viewModel;
      ToolbarState visible;
      // A null toolbar also gives null, so callers cannot tell "no toolbar" from "hidden by auth".
      if (state != null && auth == null) {
         visible = state;
      } else {
         visible = null;
      }

      return visible;
   }
}
