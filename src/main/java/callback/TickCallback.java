package callback;

/**
 * Told the seconds left on each tick of a countdown.
 */
public interface TickCallback {
    void invoke(int secondsLeft);
}
