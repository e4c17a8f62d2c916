package adapter;

import java.util.HashMap;

/**
 * A pay channel registered in PaySdk.adapters: after {@link #setup()} it holds its controllers by
 * pay type, which the pay launcher looks up for an order's pay type.
 */
public abstract class PayAdapter {
    /** Pay type to its pay.core.PayController. */
    public final HashMap controllers = new HashMap();

    /** Fills {@link #controllers}; PaySdk.init runs it once for each registered adapter. */
    public abstract void setup();
}
