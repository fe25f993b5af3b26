/*
 * Holds the fixed AuthMode a splash screen is bound with; the no-argument and int constructors
 * both end in DefaultMode, and the int value is never read.
 */
package content.binding;

import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class AuthViewModel extends ViewModel {
   public final AuthMode mode;

   public AuthViewModel() {
      this(0);
   }

   // Falls back to the default mode
   public AuthViewModel(int ignored) {
      this(AuthMode.DefaultMode.INSTANCE);
   }

   public AuthViewModel(AuthMode type) {
      super();
      Intrinsics.checkNotNullParameter(type, "type");
      this.mode = type;
   }
}
