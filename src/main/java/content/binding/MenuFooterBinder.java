package content.binding;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import binder.FlowBindings;
import binder.ViewModelBinder;
import databinding.MenuFooterBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Binds a menu footer to its TextView. Colors, text and clickability are set once, and clicks are
 * then routed through MenuFooterLinkAction.
 */
public final class MenuFooterBinder implements ViewModelBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel withViewModel) {
        MenuFooterBinding binding1 = (MenuFooterBinding) binding;
        MenuFooterViewModel menuFooterViewModel = (MenuFooterViewModel) withViewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding1, "binding");
        Intrinsics.checkNotNullParameter(menuFooterViewModel, "viewModel");
        TextView textView = binding1.textView;
        textView.setBackgroundColor(menuFooterViewModel.theme.backgroundColor);
        textView.setText(menuFooterViewModel.text);
        textView.setTextColor(menuFooterViewModel.textColor);
        textView.setClickable(menuFooterViewModel.clickable);
        // A click that reaches a footer with no url finds nothing to route and does nothing.
        FlowBindings.collectEvents(FlowBindings.clicks(textView), coroutineScope, new MenuFooterLinkAction(menuFooterViewModel, null));
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
