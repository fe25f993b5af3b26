/*
 * A function-reference object that, when invoked with a menu item, calls onClickSelectedMenuItem
 * on its bound receiver.
 */
package app.viewmodel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference to BottomNavigationViewModel.onClickSelectedMenuItem. variant picks the target;
 * 0 is the only one.
 */
public final class MenuItemClickReference extends FunctionReferenceImpl implements Function1 {
    public final int variant;

    /**
     * The reference's metadata goes to FunctionReferenceImpl. variant is only stored.
     */
    public MenuItemClickReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }

    /**
     * Casts both receiver and argument; a wrong type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object menuItem) {
        ((BottomNavigationViewModel) this.receiver).onClickSelectedMenuItem((MenuItemViewModel) menuItem);
        return Unit.INSTANCE;
    }
}
