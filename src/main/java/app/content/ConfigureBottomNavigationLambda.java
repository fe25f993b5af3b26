/*
 * Coroutine body that turns a list of MenuItemViewModel entries into the bottom navigation bar's
 * state. It builds one BottomNavItem per entry, numbered by position, with icon resources looked
 * up by the entry's icon name and a click that calls the view model's onClickSelectedMenuItem. It
 * then publishes the menu items, the built items and one LiveData that combines every entry's
 * badge flow into the BottomNavigationState. create copies the initializer and the list into a
 * fresh instance for each run, and invoke creates that instance and runs it at once.
 */
package app.content;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

import app.bottomnav.BottomNavItem;
import app.viewmodel.BottomNavigationState;
import app.viewmodel.BottomNavigationViewModel;
import app.viewmodel.MenuIcon;
import app.viewmodel.MenuIcons;
import app.viewmodel.MenuItemClickReference;
import app.viewmodel.MenuItemViewModel;
import java.util.ArrayList;
import java.util.Collection;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "app.content.ContentInitializer$configureBottomNavigation$2", f = "ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ConfigureBottomNavigationLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentInitializer outer;
    // Raw list whose elements are cast to MenuItemViewModel when read, so an element of another
    // type fails with ClassCastException.
    public final ArrayList menuItems;

    public ConfigureBottomNavigationLambda(ContentInitializer contentInitializer, ArrayList menuItems, Continuation continuation) {
        super(2, continuation);
        this.outer = contentInitializer;
        this.menuItems = menuItems;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ConfigureBottomNavigationLambda(this.outer, this.menuItems, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((ConfigureBottomNavigationLambda) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        BottomNavigationViewModel bottomNavigation = this.outer.bottomNavigation;
        // Dereferences the view model, so a null one fails here with NullPointerException before
        // any state is touched.
        bottomNavigation.getClass();
        BottomNavigationState navigationState = bottomNavigation.state;
        // Presized to the list's size; collectionSizeOrDefault falls back to 10 only for iterables
        // that are not collections.
        ArrayList<BottomNavItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(menuItems, 10));
        int size = menuItems.size();
        int i = 0;
        int index = 0;
        while (i < size) {
            Object menuItem = menuItems.get(i);
            i++;
            int nextIndex = index + 1;
            // Guards against the running position wrapping past Integer.MAX_VALUE;
            // throwIndexOverflow throws, so the statement after it is never reached.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            NavigationItem navigationItem = ((MenuItemViewModel) menuItem).item;
            String iconName = navigationItem.iconName;
            // An unknown icon name gives null, and the item is then built with both icon resources
            // null instead of failing.
            MenuIcon icon = MenuIcons.BY_NAME.get(iconName);
            // Example: three entries give items at positions 0, 1 and 2, in list order, and every
            // item's click goes to the same view model method.
            items.add(new BottomNavItem(index, navigationItem.id, navigationItem.title,
                    icon != null ? Integer.valueOf(icon.iconRes) : null,
                    icon != null ? Integer.valueOf(icon.selectedIconRes) : null,
                    new MenuItemClickReference(1, bottomNavigation, BottomNavigationViewModel.class, "onClickSelectedMenuItem",
                    "onClickSelectedMenuItem(Lapp/viewmodel/MenuItemViewModel;)V", 0, 0)));
            index = nextIndex;
        }
        // Items are published, after the menu items their clicks take, before the badges are wired.
        navigationState.menuItems.setValue(menuItems);
        navigationState.items.setValue(items);
        // One badge flow per entry, kept in the same order as the items built above.
        ArrayList badgeFlows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(menuItems, 10));
        int count = menuItems.size();
        int j = 0;
        while (j < count) {
            Object menuItem = menuItems.get(j);
            j++;
            badgeFlows.add(((MenuItemViewModel) menuItem).badgeFlow);
        }
        // The flows reach combineBadges as an array; an empty menu list gives an empty array.
        Flow[] flows = (Flow[]) ((Collection) CollectionsKt.toList(badgeFlows)).toArray(new Flow[0]);
        // asLiveData collects the combined flow only while the resulting LiveData has active
        // observers.
        LiveData liveData = FlowLiveDataConversions.asLiveData(BottomNavigationState.combineBadges(flows));
        navigationState.badges.setValue(liveData);
        return Unit.INSTANCE;
    }
}
