package graphics.path;

/**
 * Holds one value (a range bound such as a Timestamp, or a parser's working value); it starts empty
 * unless given one.
 */
public final class TimeRange {
    public Object value;

    public TimeRange() {
    }

    public TimeRange(Object value) {
        this.value = value;
    }
}
