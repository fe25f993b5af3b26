/*
 * Holds the current child view model as LiveData; it has no value until one is set.
 */
package content.binding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class NavigationViewModel extends ViewModel {
   public final MutableLiveData<ViewModel> liveViewModel = new MutableLiveData<>();
}
