/*
 * Resetter that empties a List on release. Any other object throws ClassCastException.
 */
package pools;

import java.util.List;

public final class ListResetter implements FactoryPools.Resetter {
    @Override
    public final void reset(Object obj) {
        ((List) obj).clear();
    }
}
