/*
 * Binds a NavigationViewModel to the login layout by launching one coroutine in the given scope.
 * That coroutine runs LoginBindingBlock with the view model, this binder and the binding. The
 * binder holds a Navigator and an AccountStore resolved lazily from Koin, so neither lookup
 * happens until first use, and each Lazy keeps its result afterwards.
 */
package content.binding;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import binder.AccountStore;
import binder.ViewModelBinder;

import databinding.LoginBinding;

import navigation.Navigator;

public final class LoginViewModelBinder implements ViewModelBinder {
   public final Lazy<Navigator> lazyNavigator;
   public final Lazy<AccountStore> lazyAccount;

   public LoginViewModelBinder() {
      // Resolves the navigator from Koin on first access
      final class NavigatorLookup extends Lambda implements Function0 {
         public NavigatorLookup() {
            super(0);
         }

         @Override
         public final Object invoke() {
            LoginViewModelBinder owner = LoginViewModelBinder.this;
            return ((Object) owner instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) owner).getScope() : KoinComponent.DefaultImpls.getKoin(owner).getScopeRegistry().getRootScope())
                  .get(Reflection.getOrCreateKotlinClass(Navigator.class), null, null);
         }
      }
      this.lazyNavigator = LazyKt.lazy(new NavigatorLookup());
      // Resolves the account store from Koin on first access
      final class AccountStoreLookup extends Lambda implements Function0 {
         public AccountStoreLookup() {
            super(0);
         }

         @Override
         public final Object invoke() {
            LoginViewModelBinder owner = LoginViewModelBinder.this;
            return ((Object) owner instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) owner).getScope() : KoinComponent.DefaultImpls.getKoin(owner).getScopeRegistry().getRootScope())
                  .get(Reflection.getOrCreateKotlinClass(AccountStore.class), null, null);
         }
      }
      // LazyKt.lazy uses synchronized initialization by default, so concurrent first reads resolve
      // the store only once.
      this.lazyAccount = LazyKt.lazy(new AccountStoreLookup());
   }

   @Override
   public final void bind(CoroutineScope scope, ViewBinding viewBinding, ViewModel model) {
      LoginBinding binding = (LoginBinding) viewBinding;
      NavigationViewModel viewModel = (NavigationViewModel) model;
      Intrinsics.checkNotNullParameter(scope, "coroutineScope");
      Intrinsics.checkNotNullParameter(binding, "binding");
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      // launch returns at once. The binding work runs as a child of the scope and is cancelled
      // with it, and the returned Job is not kept.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginBindingBlock(viewModel, this, binding));
   }

   @Override
   public final Koin getKoin() {
      return KoinComponent.DefaultImpls.getKoin(this);
   }
}
