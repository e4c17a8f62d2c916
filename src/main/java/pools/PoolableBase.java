/*
 * Holds the pool state type: a volatile released flag that FactoryPools toggles. checkNotReleased
 * throws IllegalStateException while the flag is set.
 */
package pools;

import app.text.AppHelper;

public abstract class PoolableBase {

    public static final class PoolState extends PoolableBase {
        public volatile boolean released;

        public final void checkNotReleased() {
            if (this.released) {
                throw new IllegalStateException(AppHelper.removeMarkers("Alr(ead)y r*ele+ase,d"));
            }
        }
    }
}
