package content.binding;

import binder.AccountStore;
import binder.Navigator;
import binder.ViewModelBinder;

import databinding.LoginBinding;

/**
 * Binds the login screen to a NavigationViewModel. Navigator and account store lookups are
 * deferred until first use.
 */
public final class LoginViewModelBinder implements ViewModelBinder {
   public final Object lazyNavigator;
   public final Object lazyAccount;

   public LoginViewModelBinder() {
      // Resolves the navigator from Koin on first access
      final class NavigatorLookup extends C4.m_2 implements B4.a_2 {
         public NavigatorLookup() {
            super(0);
         }

         @Override
         public final Object b() {
            LoginViewModelBinder owner = LoginViewModelBinder.this;
            return ((Object) owner instanceof z6.b_2 ? ((z6.b_2) (Object) owner).a() : z6.a_2.a_3.a().a.b)
                  .a(C4.u_2.a(Navigator.class), null);
         }
      }
      this.lazyNavigator = k3.b_2.g(new NavigatorLookup());
      // Resolves the account store from Koin on first access
      final class AccountStoreLookup extends C4.m_2 implements B4.a_2 {
         public AccountStoreLookup() {
            super(0);
         }

         @Override
         public final Object b() {
            LoginViewModelBinder owner = LoginViewModelBinder.this;
            return ((Object) owner instanceof z6.b_2 ? ((z6.b_2) (Object) owner).a() : z6.a_2.a_3.a().a.b)
                  .a(C4.u_2.a(AccountStore.class), null);
         }
      }
      this.lazyAccount = k3.b_2.g(new AccountStoreLookup());
   }

   @Override
   public final void bind(L4.F_2 scope, D0.a_2 viewBinding, androidx.lifecycle.u0_2 model) {
      LoginBinding binding = (LoginBinding) viewBinding;
      NavigationViewModel viewModel = (NavigationViewModel) model;
      C4.l_2.e(scope, "coroutineScope");
      C4.l_2.e(binding, "binding");
      C4.l_2.e(viewModel, "viewModel");
      // All binding work is in LoginBindingBlock, which receives the view model, this binder and
      // the binding.
      A1.h_2.i(scope, null, null, new LoginBindingBlock(viewModel, this, binding, null), 3);
   }

   @Override
   public final y6.a_2 c() {
      return z6.a_2.a_3.a();
   }
}
