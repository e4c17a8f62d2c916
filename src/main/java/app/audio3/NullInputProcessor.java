/*
 * Declares one port, yet getItem returns null for every index. It also passes a null name to the
 * base.
 */
package app.audio3;

import flow.Port;

public final class NullInputProcessor
        extends
        DispatchBase {

    protected NullInputProcessor() {
        super(null);
    }

    @Override
    public final int count() {
        return 1;
    }

    @Override
    public final Port getItem(int i) {
        return null;
    }


}
