package content.binding;

/**
 * Combines a Boolean flag and an insets value into a pair, in that order. The continuation
 * argument is not used.
 */
public final class PairFunction extends C4.a_2 implements B4.q_2 {
   public static final PairFunction INSTANCE = new PairFunction(3, o4.g_2.class, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 4);

   public PairFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object f(Object first, Object second, Object continuation) {
      Boolean flag = (Boolean) first;
      G.d_2 insets = (G.d_2) second;
      return new o4.g_2<>(flag, insets);
   }
}
