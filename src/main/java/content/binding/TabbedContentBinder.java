/*
 * Binds the tabbed screen from the view model's flows, all of them collected in the caller's
 * coroutine scope. The binder registry is looked up in Koin only on first access, not when the
 * binder is constructed. Active view models are filtered and de-duplicated before they reach
 * TabbedContentBindSuspend, which also receives this binder. The bottom navigation flow goes to
 * ContainerBlock, again together with this binder.
 */
package content.binding;

import kotlin.Lazy;
import kotlin.LazyKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import android.os.Build;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import binder.BinderRegistry;
import binder.FlowBindings;
import binder.ViewModelBinder;
import databinding.TabbedContentBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import insets.ViewFlows;

/**
 * Binds a tabbed content screen in four parts: inset padding on older platforms, the theme
 * background, the content for whichever view model is active, and the bottom navigation.
 */
public final class TabbedContentBinder implements ViewModelBinder {
    /**
     * Resolved once, on first getValue; Kotlin's default lazy is synchronized, so concurrent first
     * reads still run the lookup only once.
     */
    public final Lazy<BinderRegistry> registry;

    public TabbedContentBinder() {
        // Looks the registry up in this component's own Koin scope if it has one, else in the global root scope
        final class RegistryLookup extends Lambda implements Function0 {
            public RegistryLookup() {
                super(0);
            }

            @Override
            public final Object invoke() {
                TabbedContentBinder binder = TabbedContentBinder.this;
                // The instanceof check runs on this binder at runtime and picks its own scope when
                // it has one; otherwise the global root scope is used.
                return ((Object) binder instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) binder).getScope() : KoinComponent.DefaultImpls.getKoin(binder).getScopeRegistry().getRootScope())
                        .get(Reflection.getOrCreateKotlinClass(BinderRegistry.class), null, null);
            }
        }
        registry = LazyKt.lazy(new RegistryLookup());
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        TabbedContentBinding binding = (TabbedContentBinding) viewBinding;
        TabbedContentViewModel viewModel = (TabbedContentViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // Below Android 10 (API 29), TabbedContentPaddingJob is run on the root view's frames;
        // from API 29 on, this job is not started at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            FlowBindings.collectEvents(ViewFlows.frames(binding.rootView), coroutineScope, new TabbedContentPaddingJob(binding, null));
        }

        FlowBindings.collectValues(viewModel.siteTheme, coroutineScope, new TabbedBackgroundUpdater(binding, null));
        // filterNotNull drops nulls and distinctUntilChanged skips a value equal to the previous
        // one, so re-emitting the same view model does not bind it again.
        FlowBindings.collectLatest(FlowKt.distinctUntilChanged(FlowKt.filterNotNull(viewModel.activeViewModel)), coroutineScope, new TabbedContentBindSuspend(binding, this));
        // ContainerBlock receives the bottom navigation view and this binder.
        FlowBindings.collectEvents(viewModel.bottomNavigation, coroutineScope, new ContainerBlock(binding.bottomNavigation, this));
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
