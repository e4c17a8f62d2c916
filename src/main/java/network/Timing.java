/*
 * Pair of timing values for a finished operation: when it started and how long it took.
 */
package network;

public interface Timing {
    long getStartTime();
    long getDuration();
}
