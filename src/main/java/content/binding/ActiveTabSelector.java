package content.binding;

import java.util.List;

@u4.e_2(
   c = "welbemex.kurogo.content.viewmodel.TabbedContentViewModel$activeViewModel$1",
   f = "TabbedContentViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ActiveTabSelector extends u4.g_2 implements B4.q_2 {
   public List tabs;
   public int index;

   public ActiveTabSelector(int arity, s4.e_2 continuation) {
      super(arity, continuation);
   }

   @Override
   public final Object f(Object first, Object second, Object third) {
      List list = (List) first;
      // The index arrives boxed and is read through Number.
      int position = ((Number) second).intValue();
      s4.e_2 continuation = (s4.e_2) third;
      ActiveTabSelector selector = new ActiveTabSelector(3, continuation);
      selector.tabs = list;
      selector.index = position;
      return selector.invokeSuspend(o4.m_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      o4.i_2.b(result);
      return p4.p_2.v(this.tabs, this.index);
   }
}
