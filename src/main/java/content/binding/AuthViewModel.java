package content.binding;

/**
 * Carries the auth mode that AuthViewBinder renders. It is set once and never changes.
 */
public final class AuthViewModel extends androidx.lifecycle.u0_2 {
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
      C4.l_2.e(type, "type");
      this.mode = type;
   }
}
