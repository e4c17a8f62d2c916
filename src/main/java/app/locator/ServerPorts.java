/*
 * Holds the inclusive port range 8000 to 8999, which is 1000 ports.
 */
package app.locator;

import kotlin.ranges.IntRange;

public final class ServerPorts {
    public static final IntRange PORT_RANGE = new IntRange(8000, 8999);

}
