/*
 * Combines a list of tabs with a selected position: each call copies both into a fresh instance
 * and returns the list entry at that position, or null when the position is outside the list, so a
 * bad index gives no active tab instead of an exception.
 */
package content.binding;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import java.util.List;

@DebugMetadata(
   c = "welbemex.kurogo.content.viewmodel.TabbedContentViewModel$activeViewModel$1",
   f = "TabbedContentViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ActiveTabSelector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public List tabs;
   public int index;

   public ActiveTabSelector(int arity, Continuation continuation) {
      super(arity, continuation);
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      List list = (List) first;
      int position = ((Number) second).intValue();
      Continuation continuation = (Continuation) third;
      // Because each call gets its own instance, the captured list and index are never shared
      // between emissions. invokeSuspend never suspends, so its result is returned directly. For
      // example, two tabs with index 2 or index -1 both give null.
      ActiveTabSelector selector = new ActiveTabSelector(3, continuation);
      selector.tabs = list;
      selector.index = position;
      return selector.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      return CollectionsKt.getOrNull(this.tabs, this.index);
   }
}
