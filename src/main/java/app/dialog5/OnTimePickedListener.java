package app.dialog5;

/**
 * Receives the picked time as epoch milliseconds.
 */
public interface OnTimePickedListener {
    void onTimePicked(long millis);
}
