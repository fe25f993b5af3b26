package content.binding;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.List;

import theme.SiteTheme;

public final class TabbedContentViewModel extends ViewModel {
   public final LiveData<SiteTheme> siteTheme;
   public final MutableStateFlow<List<NavigationViewModel>> navigationViewModels;
   public final MutableStateFlow<Integer> selectedIndex;
   public final StateFlow<ViewModel> activeViewModel;
   // The bottom navigation under the tabs; null shows none.
   public final MutableStateFlow<ViewModel> bottomNavigation = StateFlowKt.MutableStateFlow(null);

   public TabbedContentViewModel(Flow<SiteTheme> siteTheme) {
      super();
      Intrinsics.checkNotNullParameter(siteTheme, "siteTheme");
      this.siteTheme = FlowLiveDataConversions.asLiveData(siteTheme);
      this.navigationViewModels = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
      this.selectedIndex = StateFlowKt.MutableStateFlow(0);
      ActiveTabSelector selector = new ActiveTabSelector(3, null);
      Flow combined = FlowKt.combine(this.navigationViewModels, this.selectedIndex, selector);
      // The view model's own coroutine scope, created on first use and cancelled when it is cleared
      CoroutineScope scope = ViewModelKt.getViewModelScope(this);

      // activeViewModel follows navigationViewModels and selectedIndex through ActiveTabSelector and
      // is held in this view model's own scope.
      this.activeViewModel = FlowKt.stateIn(combined, scope, SharingStarted.Companion.getLazily(), null);
   }
}
