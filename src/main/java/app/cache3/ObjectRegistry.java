package app.cache3;

import java.util.HashMap;

/**
 * Holder of a shared static map.
 */
public final class ObjectRegistry {

    /** The shared map. */
    public static final HashMap sCache_ = new HashMap<>();
}
