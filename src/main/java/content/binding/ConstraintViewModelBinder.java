package content.binding;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import androidx.constraintlayout.widget.ConstraintLayout;

import binder.FlowBindings;
import binder.ViewModelBinder;

import databinding.ActivityModuleBinding;

import insets.ViewFlows;

import navigation.Navigator;

/**
 * Binds MainViewModel to the constraint screen. The insets, content, toolbar, navigation, loading and
 * offline-message collectors all run in the given scope.
 */
public final class ConstraintViewModelBinder implements ViewModelBinder {
   public final Lazy<Navigator> lazyNavigator;

   public ConstraintViewModelBinder() {
      // Resolves the navigator from Koin on first access
      final class NavigatorLookup extends Lambda implements Function0 {
         public NavigatorLookup() {
            super(0);
         }

         @Override
         public final Object invoke() {
            ConstraintViewModelBinder owner = ConstraintViewModelBinder.this;
            return ((Object) owner instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) owner).getScope() : KoinComponent.DefaultImpls.getKoin(owner).getScopeRegistry().getRootScope())
                  .get(Reflection.getOrCreateKotlinClass(Navigator.class), null, null);
         }
      }
      this.lazyNavigator = LazyKt.lazy(new NavigatorLookup());
   }

   @Override
   public final void bind(CoroutineScope scope, ViewBinding viewBinding, ViewModel model) {
      ActivityModuleBinding binding = (ActivityModuleBinding) viewBinding;
      MainViewModel viewModel = (MainViewModel) model;
      Intrinsics.checkNotNullParameter(scope, "coroutineScope");
      Intrinsics.checkNotNullParameter(binding, "binding");
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      ConstraintLayout root = binding.root;
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      // insetsState is combined twice below: once with the insets-consumed flag and once with navigation.
      SharedFlow insetsState = FlowKt.shareIn(ViewFlows.frames(root), scope, SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE), 0);
      MutableStateFlow content = viewModel.content;
      Flow insetsConsumed = FlowKt.transformLatest(content, new ContentInsetsMapper());
      // Bottom padding follows the latest insets-consumed flag and insets pair, as applied by
      // ScreenPaddingJob.
      FlowBindings.collectLatest(FlowKt.combine(insetsConsumed, insetsState, PairFunction.INSTANCE), scope, new ScreenPaddingJob(binding, null));
      FlowBindings.collectEvents(content, scope, new ConstraintContentBlock(binding, this));
      MutableStateFlow toolbarState = viewModel.toolbarState;
      Flow overlay = viewModel.overlay;
      ToolbarStateJob toolbarStateJob = new ToolbarStateJob(3, null);
      // toolbarState supplies the toolbar and overlay supplies the auth view model,
      // matching ToolbarStateJob's argument order. Swapping them breaks its casts.
      StateFlow visibleToolbar = FlowKt.stateIn(FlowKt.conflate(FlowKt.combine(toolbarState, overlay, toolbarStateJob)), scope, SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE), null);
      FlowBindings.collectEvents(visibleToolbar, scope, new ConstraintToolbarBlock(binding, this));
      // Navigation is derived from the same visibleToolbar and then paired with insets.
      Flow navigation = FlowKt.transformLatest(FlowKt.filterNotNull(visibleToolbar), new NavigationMapper());
      FlowBindings.collectLatest(FlowKt.combine(navigation, insetsState, PairFunction.INSTANCE), scope, new ToolbarCollectBlock(binding));
      FlowBindings.collectEvents(viewModel.navigationEvents, scope, new ConstraintNavigationBlock(binding, this));
      FlowBindings.collectEvents(FlowKt.conflate(overlay), scope, new ConstraintOverlayBlock(binding, this));
      FlowBindings.collectEvents(viewModel.loading, scope, new ConstraintLoadingBlock(binding, this));
      FlowBindings.collectEvents(viewModel.connectivityMessage, scope, new ContainerBlock(binding.connectivityMessage, this));
   }

   @Override
   public final Koin getKoin() {
      return KoinComponent.DefaultImpls.getKoin(this);
   }
}
