/*
 * Applies one BrowserControlColors value to the browser control bar. The root gets the background
 * color, and each of the back, forward, refresh and menu buttons gets its own icon tint. Each
 * button also gets a new touch ripple whose shade depends on whether the theme is dark. create
 * copies the value into a fresh job bound to the same binding, and invoke runs that job at once,
 * so each color set is handled by its own instance without suspending.
 */
package content.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.widget.ImageView;

import java.util.Locale;

import databinding.BrowserControlBinding;

import theme.BrowserControlColors;

@DebugMetadata(
   c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$1",
   f = "InternalBrowserControlViewModelBinder.kt",
   l = {},
   m = "invokeSuspend"
)
public final class BrowserControlColorJob extends SuspendLambda implements Function2<Object, Object, Object> {
   // Holds the color set for this run. create writes it before invokeSuspend reads it.
   public Object value;
   public final BrowserControlBinding binding;

   public BrowserControlColorJob(BrowserControlBinding binding, Continuation<? super BrowserControlColorJob> continuation) {
      super(2, (Continuation) continuation);
      this.binding = binding;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      BrowserControlColorJob job = new BrowserControlColorJob(this.binding, (Continuation) continuation);
      job.value = value;
      return (Continuation<Unit>) (Continuation) job;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((BrowserControlColorJob) (Object) this.create((BrowserControlColors) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      BrowserControlColors colors = (BrowserControlColors) this.value;
      BrowserControlBinding controls = this.binding;
      controls.root.setBackgroundColor(colors.backgroundColor);
      String themeName = colors.theme;
      String lowered;
      if (themeName != null) {
         // Lowercasing with the English locale keeps the check independent of the device locale,
         // so "Dark" and "DARK" both count as dark. A null theme stays null and never matches.
         Locale locale = Locale.ENGLISH;
         Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
         lowered = themeName.toLowerCase(locale);
         Intrinsics.checkNotNullExpressionValue(lowered, "toLowerCase(...)");
      } else {
         lowered = null;
      }

      boolean dark = Intrinsics.areEqual(lowered, "dark");
      ImageView backButton = controls.backButton;
      backButton.setImageTintList(ColorStateList.valueOf(colors.backTint));
      applyRipple(backButton, dark);
      ImageView forwardButton = controls.forwardButton;
      forwardButton.setImageTintList(ColorStateList.valueOf(colors.forwardTint));
      applyRipple(forwardButton, dark);
      ImageView refreshButton = controls.refreshButton;
      refreshButton.setImageTintList(ColorStateList.valueOf(colors.refreshTint));
      applyRipple(refreshButton, dark);
      ImageView menuButton = controls.menuButton;
      menuButton.setImageTintList(ColorStateList.valueOf(colors.menuTint));
      applyRipple(menuButton, dark);
      return Unit.INSTANCE;
   }

   /** The touch ripple of one browser-bar button: light on a dark bar and dark on a light one. */
   private static void applyRipple(ImageView button, boolean dark) {
      // An alpha of 0x40 is 64 of 255, a faint overlay. Every call builds a new RippleDrawable,
      // which replaces the button's previous background each time the colors change.
      int ripple = dark ? 0x40FFFFFF : 0x40000000;
      button.setBackground(new RippleDrawable(ColorStateList.valueOf(ripple), null, null));
   }
}
