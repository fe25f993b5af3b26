/*
 * Applies a menu footer view model to its text view once, at bind time. It sets the background
 * from the theme, the HTML-derived text, and a text color and clickability that depend on whether
 * the footer has a URL. Clicks on the text view go to MenuFooterLinkAction, which routes the
 * footer's URL.
 */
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

public final class MenuFooterBinder implements ViewModelBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        MenuFooterBinding binding = (MenuFooterBinding) viewBinding;
        MenuFooterViewModel viewModel = (MenuFooterViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        TextView textView = binding.textView;
        textView.setBackgroundColor(viewModel.theme.backgroundColor);
        // The text is null when the footer has no HTML, which leaves the view showing empty text.
        textView.setText(viewModel.text);
        textView.setTextColor(viewModel.textColor);
        // A footer without a URL is made non-clickable, and its link action would do nothing
        // anyway because the URL is null.
        textView.setClickable(viewModel.clickable);
        FlowBindings.collectEvents(FlowBindings.clicks(textView), coroutineScope, new MenuFooterLinkAction(viewModel, null));
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
