/*
 * A Lifecycle clock that reports time parts as shorts, a long time value and whether it is
 * ticking.
 */
package flow;

import lifecycle.Lifecycle;

public interface Clock extends Lifecycle {
    short seconds();

    short millis();

    short hours();

    boolean isTicking();

    short minutes();

    long time();
}
