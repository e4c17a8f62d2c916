package app.call3;

/**
 * How a call ended for its record: cancelled, rejected, off or missed; declared in the order the
 * tree's callers first name them (no caller or data file fixes a wire number).
 */
public enum CallEndType {
    Cancel,
    Reject,
    Off,
    Missed
}
