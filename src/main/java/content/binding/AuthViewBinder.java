/*
 * Sets up the splash screen for an AuthViewModel. For as long as the scope runs, it keeps the
 * root's bottom padding in line with the window insets. It then turns the view model's mode into a
 * (message, showProgress) pair and applies that pair once. The pair drives the message text and
 * its visibility, the progress animation and the progress visibility.
 */
package content.binding;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binder.FlowBindings;
import binder.ViewModelBinder;

import databinding.SplashBinding;

import insets.ViewFlows;

import welbemex.kurogo.R;

public final class AuthViewBinder implements ViewModelBinder {
   @Override
   public final void bind(CoroutineScope scope, ViewBinding viewBinding, ViewModel model) {
      SplashBinding binding = (SplashBinding) viewBinding;
      AuthViewModel viewModel = (AuthViewModel) model;
      Intrinsics.checkNotNullParameter(scope, "coroutineScope");
      Intrinsics.checkNotNullParameter(binding, "binding");
      View progress = binding.progress;
      TextView message = binding.message;
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      ConstraintLayout root = binding.root;
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      // The insets collection runs in the given scope, and collectLatest restarts it on each new
      // value. SplashPaddingJob therefore applies only the latest Insets to the root's bottom
      // padding.
      FlowBindings.collectLatest(ViewFlows.frames(root), scope, new SplashPaddingJob(binding, null));
      Context context = root.getContext();
      AuthMode mode = viewModel.mode;
      Pair state;
      // App lock shows no message and no progress. Login shows the login text with progress, and
      // default shows progress only. Any other AuthMode throws NoWhenBranchMatchedException, so a
      // new mode needs its own branch here.
      if (Intrinsics.areEqual(mode, AuthMode.AppLockMode.INSTANCE)) {
         state = new Pair<>(null, Boolean.FALSE);
      } else if (Intrinsics.areEqual(mode, AuthMode.LoginMode.INSTANCE)) {
         String loginText = context.getString(R.string.login_message);
         state = new Pair<>(loginText, Boolean.TRUE);
      } else {
         if (!Intrinsics.areEqual(mode, AuthMode.DefaultMode.INSTANCE)) {
            throw new NoWhenBranchMatchedException();
         }

         state = new Pair<>(null, Boolean.TRUE);
      }

      String messageText = (String) state.getFirst();
      boolean showProgress = (Boolean) state.getSecond();
      boolean hasMessage;
      if (messageText != null) {
         hasMessage = true;
      } else {
         hasMessage = false;
      }

      message.setText(messageText);
      byte messageVisibility;
      if (hasMessage) {
         messageVisibility = View.VISIBLE;
      } else {
         messageVisibility = View.GONE;
      }

      message.setVisibility(messageVisibility);
      // The animation is started or stopped only when the progress background is an
      // AnimationDrawable. Any other background is left alone, and only the view's visibility
      // changes.
      Drawable background = progress.getBackground();
      AnimationDrawable animation;
      if (background instanceof AnimationDrawable) {
         animation = (AnimationDrawable) background;
      } else {
         animation = null;
      }

      if (animation != null) {
         if (showProgress) {
            animation.start();
         } else {
            animation.stop();
         }
      }

      byte progressVisibility;
      if (showProgress) {
         progressVisibility = View.VISIBLE;
      } else {
         progressVisibility = View.GONE;
      }

      progress.setVisibility(progressVisibility);
   }

   @Override
   public final Koin getKoin() {
      return KoinComponent.DefaultImpls.getKoin(this);
   }
}
