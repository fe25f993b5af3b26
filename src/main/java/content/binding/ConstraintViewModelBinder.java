package content.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import binder.Collectors;
import binder.Navigator;
import binder.ViewModelBinder;

import databinding.ConstraintScreenBinding;

import insets.ViewFlows;

/**
 * Binds MainViewModel to the constraint screen. The insets, title, toolbar, navigation and loading
 * collectors all run in the given scope.
 */
public final class ConstraintViewModelBinder implements ViewModelBinder {
   public final Object lazyNavigator;

   public ConstraintViewModelBinder() {
      // Resolves the navigator from Koin on first access
      final class NavigatorLookup extends C4.m_2 implements B4.a_2 {
         public NavigatorLookup() {
            super(0);
         }

         @Override
         public final Object b() {
            ConstraintViewModelBinder owner = ConstraintViewModelBinder.this;
            return ((Object) owner instanceof z6.b_2 ? ((z6.b_2) (Object) owner).a() : z6.a_2.a_3.a().a.b)
                  .a(C4.u_2.a(Navigator.class), null);
         }
      }
      this.lazyNavigator = k3.b_2.g(new NavigatorLookup());
   }

   @Override
   public final void bind(L4.F_2 scope, D0.a_2 viewBinding, androidx.lifecycle.u0_2 model) {
      ConstraintScreenBinding binding = (ConstraintScreenBinding) viewBinding;
      MainViewModel viewModel = (MainViewModel) model;
      C4.l_2.e(scope, "coroutineScope");
      C4.l_2.e(binding, "binding");
      C4.l_2.e(viewModel, "viewModel");
      ConstraintLayout root = binding.root;
      C4.l_2.d(root, "getRoot(...)");
      // insetsState is combined twice below: once with the title flag and once with navigation.
      O4.Z_2 insetsState = J4.i_2.y(ViewFlows.frames(root), scope, new O4.l0_2(0), 0);
      O4.n0_2 titleState = viewModel.titleState;
      P4.k_2 titleFlag = J4.i_2.A(titleState, new TitleStateMapper(3, null));
      PairFunction pairFunction = PairFunction.INSTANCE;
      // Bottom padding follows the latest title flag and insets pair, as applied by
      // ScreenPaddingJob.
      Collectors.collectLatestIn(new O4.U_2(titleFlag, insetsState, pairFunction), scope, new ScreenPaddingJob(binding, null));
      Collectors.observeIn(titleState, scope, new ConstraintNavBlock(binding, this, null));
      O4.n0_2 visibilityState = viewModel.visibilityState;
      O4.U_2 toolbarFlow = viewModel.toolbarFlow;
      ToolbarStateJob toolbarStateJob = new ToolbarStateJob(3, null);
      // visibilityState supplies the toolbar and toolbarFlow supplies the auth view model,
      // matching ToolbarStateJob's argument order. Swapping them breaks its casts.
      O4.a0_2 toolbarState = J4.i_2.z(J4.i_2.k(new O4.U_2(visibilityState, toolbarFlow, toolbarStateJob)), scope, new O4.l0_2(0), null);
      Collectors.observeIn(toolbarState, scope, new ConstraintEventBlock(binding, this, null));
      // Navigation is derived from the same toolbarState and then paired with insets.
      P4.k_2 navigation = J4.i_2.A(new O4.L_2(toolbarState, 0), new NavigationMapper(3, null));
      ZipFunction zipFunction = ZipFunction.INSTANCE;
      Collectors.collectLatestIn(new O4.U_2(navigation, insetsState, zipFunction), scope, new ToolbarCollectBlock(binding, null));
      Collectors.observeIn(viewModel.navigationEvents, scope, new ConstraintTitleBlock(binding, this, null));
      Collectors.observeIn(J4.i_2.k(toolbarFlow), scope, new ConstraintFlagBlock(binding, this, null));
      Collectors.observeIn(viewModel.loading, scope, new ConstraintLoadingBlock(binding, this, null));
   }

   @Override
   public final y6.a_2 c() {
      return z6.a_2.a_3.a();
   }
}
