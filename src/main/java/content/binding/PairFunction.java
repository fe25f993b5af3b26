/*
 * A combine transform that pairs a Boolean flag with Insets into a kotlin Pair, flag first. The
 * third argument is ignored, because building a Pair never suspends.
 */
package content.binding;

import androidx.core.graphics.Insets;
import kotlin.Pair;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.AdaptedFunctionReference;

public final class PairFunction extends AdaptedFunctionReference implements Function3 {
   public static final PairFunction INSTANCE = new PairFunction(3, Pair.class, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 4);

   public PairFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object first, Object second, Object continuation) {
      Boolean flag = (Boolean) first;
      Insets insets = (Insets) second;
      return new Pair<>(flag, insets);
   }
}
