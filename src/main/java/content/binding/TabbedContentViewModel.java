package content.binding;

import java.util.HashMap;

import theme.SiteTheme;

public final class TabbedContentViewModel extends androidx.lifecycle.u0_2 {
   public final androidx.lifecycle.j_2 siteTheme;
   public final O4.n0_2 pages;
   public final O4.n0_2 activeIndex;
   public final O4.a0_2 activeViewModel;

   public TabbedContentViewModel(O4.f_2<SiteTheme> siteTheme) {
      super();
      C4.l_2.e(siteTheme, "siteTheme");
      this.siteTheme = androidx.lifecycle.t_2.b(siteTheme);
      this.pages = O4.o0_2.a(p4.r_2.d);
      this.activeIndex = O4.o0_2.a(0);
      ActiveTabSelector selector = new ActiveTabSelector(3, null);
      O4.U_2 combined = new O4.U_2(this.pages, this.activeIndex, selector);
      // Reuses the view model's coroutine scope from its tag map, creating it on first use
      HashMap tags = this.a;
      Object stored;
      if (tags == null) {
         stored = null;
      } else {
         synchronized (tags) {
            stored = this.a.get("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
         }
      }

      L4.F_2 scope = (L4.F_2) stored;
      if (scope == null) {
         L4.F0_2 job = new L4.F0_2(null);
         S4.c_2 defaultDispatcher = L4.U_2.a;
         s4.h_2 context = s4.h_2.a_2.a_3.b(job, Q4.r_2.a.e0());
         // The new scope is stored under the same key, so later lookups reuse it instead of
         // creating another.
         scope = (L4.F_2) this.c(new androidx.lifecycle.f_2(context), "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
      }

      // activeViewModel follows pages and activeIndex through ActiveTabSelector and is held in
      // this view model's own scope.
      this.activeViewModel = J4.i_2.z(combined, scope, O4.j0_2.a_2.b, null);
   }
}
