/*
 * Holds one process-wide atomic counter, starting at zero, for handing out ids.
 */
package app.json;

import java.util.concurrent.atomic.AtomicLong;

public final class IdGenerator {
    public static final AtomicLong nextId = new AtomicLong(0);
}
