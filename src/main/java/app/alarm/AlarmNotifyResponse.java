package app.alarm;

/**
 * Something that happens at a time: TextBuilders.isAtOrAfter compares a time with its timestamp.
 */
public interface AlarmNotifyResponse {
    /** The time it is due, in the same clock and unit as the times compared with it. */
    long getTimestamp();
}
