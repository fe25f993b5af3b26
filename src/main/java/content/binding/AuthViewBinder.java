package content.binding;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binder.Collectors;
import binder.ViewModelBinder;

import databinding.SplashBinding;

import insets.ViewFlows;

/**
 * Renders the splash screen for an AuthViewModel's mode as a message and a progress indicator.
 */
public final class AuthViewBinder implements ViewModelBinder {
   @Override
   public final void bind(L4.F_2 scope, D0.a_2 viewBinding, androidx.lifecycle.u0_2 model) {
      byte gone = 8;
      SplashBinding binding = (SplashBinding) viewBinding;
      AuthViewModel viewModel = (AuthViewModel) model;
      C4.l_2.e(scope, "coroutineScope");
      C4.l_2.e(binding, "binding");
      View progress = binding.progress;
      TextView message = binding.message;
      C4.l_2.e(viewModel, "viewModel");
      ConstraintLayout root = binding.root;
      C4.l_2.d(root, "getRoot(...)");
      // Bottom padding tracks the root's insets through SplashPaddingJob.
      Collectors.collectLatestIn(ViewFlows.frames(root), scope, new SplashPaddingJob(binding, null));
      Context context = root.getContext();
      AuthMode mode = viewModel.mode;
      o4.g_2 state;
      // Each mode maps to a pair of message and show-progress. AppLock shows neither, Login shows
      // the login text with progress, and Default shows progress only.
      if (C4.l_2.a(mode, AuthMode.AppLockMode.INSTANCE)) {
         state = new o4.g_2<>(null, Boolean.FALSE);
      } else if (C4.l_2.a(mode, AuthMode.LoginMode.INSTANCE)) {
         String loginText = context.getString(2131886274);
         state = new o4.g_2<>(loginText, Boolean.TRUE);
      } else {
         if (!C4.l_2.a(mode, AuthMode.DefaultMode.INSTANCE)) {
            // Any AuthMode other than the three singletons throws here.
            throw new o4.e_2();
         }

         state = new o4.g_2<>(null, Boolean.TRUE);
      }

      String messageText = (String) state.d;
      boolean showProgress = (Boolean) state.e;
      boolean hasMessage;
      if (messageText != null) {
         hasMessage = true;
      } else {
         hasMessage = false;
      }

      message.setText(messageText);
      byte messageVisibility;
      // The message is VISIBLE (0) only when there is text, otherwise GONE (8).
      if (hasMessage) {
         messageVisibility = 0;
      } else {
         messageVisibility = 8;
      }

      message.setVisibility(messageVisibility);
      Drawable background = progress.getBackground();
      AnimationDrawable animation;
      if (background instanceof AnimationDrawable) {
         animation = (AnimationDrawable) background;
      } else {
         animation = null;
      }

      // The animation is started or stopped only when the progress background is an
      // AnimationDrawable. Other backgrounds only change visibility.
      if (animation != null) {
         if (showProgress) {
            animation.start();
         } else {
            animation.stop();
         }
      }

      byte progressVisibility;
      if (showProgress) {
         progressVisibility = 0;
      } else {
         progressVisibility = gone;
      }

      progress.setVisibility(progressVisibility);
   }

   @Override
   public final y6.a_2 c() {
      return z6.a_2.a_3.a();
   }
}
