package paymodule;

import java.util.HashMap;

import adapter.PayAdapter;

/**
 * A named pay channel module: {@link #execute()} puts its controllers by pay type into
 * {@link #map}, and setup registers them as the adapter's controllers.
 */
public abstract class PayModule extends PayAdapter {
    public final HashMap map = new HashMap();

    public abstract void execute();

    public abstract String getName();

    @Override
    public final void setup() {
        map.clear();
        execute();
        controllers.putAll(map);
    }

    /** Modules are equal by class and name, so registering a fresh instance again is a no-op. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        String name = getName();
        String otherName = ((PayModule) other).getName();
        return name == null ? otherName == null : name.equals(otherName);
    }

    @Override
    public int hashCode() {
        String name = getName();
        return getClass().hashCode() * 31 + (name == null ? 0 : name.hashCode());
    }
}
