/*
 * Exposes a single public static raw-typed HashMap that any code can read or change.
 */
package app.call3;

import java.util.HashMap;

public final class SharedRegistry {
    public static final HashMap registry = new HashMap<>();
}
