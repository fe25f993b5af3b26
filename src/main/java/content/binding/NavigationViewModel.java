package content.binding;

/**
 * Holds the view model to show next. LoginViewModelBinder casts its model to this type.
 */
public final class NavigationViewModel extends androidx.lifecycle.u0_2 {
   public final androidx.lifecycle.V_2<androidx.lifecycle.u0_2> liveViewModel = new androidx.lifecycle.V_2<>();
}
