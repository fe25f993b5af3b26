package content.binding;

import android.widget.ImageView;

import java.util.Locale;

import databinding.BrowserControlBinding;

import theme.BrowserControlColors;

@u4.e_2(
   c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$1",
   f = "InternalBrowserControlViewModelBinder.kt",
   l = {},
   m = "invokeSuspend"
)
public final class BrowserControlColorJob extends u4.g_2 implements B4.p_2 {
   public Object value;
   public final BrowserControlBinding binding;

   public BrowserControlColorJob(BrowserControlBinding binding, s4.e_2<? super BrowserControlColorJob> continuation) {
      super(2, (s4.e_2) continuation);
      this.binding = binding;
   }

   @Override
   public final s4.e_2<o4.m_2> create(Object value, s4.e_2<?> continuation) {
      BrowserControlColorJob job = new BrowserControlColorJob(this.binding, (s4.e_2) continuation);
      job.value = value;
      return (s4.e_2<o4.m_2>) (s4.e_2) job;
   }

   @Override
   public final Object g(Object value, Object continuation) {
      return ((BrowserControlColorJob) (Object) this.create((BrowserControlColors) value, (s4.e_2) continuation)).invokeSuspend(o4.m_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      o4.i_2.b(result);
      BrowserControlColors colors = (BrowserControlColors) this.value;
      BrowserControlBinding controls = this.binding;
      controls.root.setBackgroundColor(colors.backgroundColor);
      String themeName = colors.theme;
      String lowered;
      // A null theme name counts as not dark.
      if (themeName != null) {
         // Lower-casing with Locale.ENGLISH makes the match independent of the device locale, so
         // "DARK" and "Dark" both give "dark".
         Locale locale = Locale.ENGLISH;
         C4.l_2.d(locale, "ENGLISH");
         lowered = themeName.toLowerCase(locale);
         C4.l_2.d(lowered, "toLowerCase(...)");
      } else {
         lowered = null;
      }

      // Only the whole word matches, case aside, so "darker" leaves the flag false.
      boolean dark = C4.l_2.a(lowered, "dark");
      ImageView backButton = controls.backButton;
      // Each of the four buttons gets its own tint and the same dark flag.
      backButton.setImageTintList(L4.J_2.e(colors.backTint));
      A4.a_2.d(backButton, dark);
      ImageView forwardButton = controls.forwardButton;
      forwardButton.setImageTintList(L4.J_2.e(colors.forwardTint));
      A4.a_2.d(forwardButton, dark);
      ImageView refreshButton = controls.refreshButton;
      refreshButton.setImageTintList(L4.J_2.e(colors.refreshTint));
      A4.a_2.d(refreshButton, dark);
      ImageView menuButton = controls.menuButton;
      menuButton.setImageTintList(L4.J_2.e(colors.menuTint));
      A4.a_2.d(menuButton, dark);
      return o4.m_2.a;
   }
}
