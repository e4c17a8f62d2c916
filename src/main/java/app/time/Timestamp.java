package app.time;

/**
 * A mutable media time or duration in nanoseconds, as the pipeline's buffers carry it.
 */
public final class Timestamp {
    public long value;

    public Timestamp(long value) {
        this.value = value;
    }

    /** A time of the given raw value. */
    public static Timestamp of(long value) {
        return new Timestamp(value);
    }

    /** A time of the given milliseconds. */
    public static Timestamp fromMillis(long millis) {
        return new Timestamp(millis * 1000000L);
    }

    /**
     * This time in whole milliseconds, the inverse of fromMillis; EngineDetector reports positions,
     * durations and its check interval this way.
     */
    public long millis() {
        return value / 1000000L;
    }

    /**
     * This time in whole microseconds, reading the value as nanoseconds (the unit of the engine's
     * times: FdkAudioEncoder and WavSource build them from 1000000000 per second), any
     * sub-microsecond part dropped. Worked out from
     * VideoTranscoder.prepareTranscode, which logs the play range with it, caps the end at the
     * duration in these units and turns the result back into a Timestamp "times 1000 ... into nanos".
     */
    public long toMicros() {
        return value / 1000L;
    }

    /** Sets this time from microseconds (a MediaExtractor or native sample time), the inverse of toMicros. */
    public void setMicros(long micros) {
        value = micros * 1000L;
    }

    public long getValue() {
        return value;
    }

    /** Moves this time on by the duration. */
    public void add(Timestamp duration) {
        value += duration.value;
    }

    public void add(long duration) {
        value += duration;
    }

    /**
     * Puts this time plus the duration into out, leaving this time as it is: a packet's header
     * and duration give the time its data ends, which the pipeline nodes record as their position.
     */
    public void setTimestamp(Timestamp duration, Timestamp out) {
        out.value = value + duration.value;
    }

    /**
     * Puts into out how long after earlier this time is (this time minus earlier), leaving both
     * as they are: a decoder times each frame's duration from the frame before it.
     */
    public void copyTo(Timestamp earlier, Timestamp out) {
        out.value = value - earlier.value;
    }

    /** Moves this time back by the duration. */
    public void subtract(Timestamp duration) {
        value -= duration.value;
    }

    /** Sets this time to the given raw value. */
    public void set(long value) {
        this.value = value;
    }

    /** Sets this time to other's. */
    public void set(Timestamp other) {
        value = other.value;
    }

    /** Below zero: an unset or not yet known time, or an offset backwards. */
    public boolean isNegative() {
        return value < 0L;
    }

    public boolean isPositive() {
        return value > 0L;
    }

    public boolean isBefore(Timestamp other) {
        return value < other.value;
    }

    public boolean isAtOrAfter(Timestamp other) {
        return value >= other.value;
    }

    public boolean isAfter(Timestamp other) {
        return value > other.value;
    }

    /**
     * True for a positive time: a task scheduled with it as its interval runs again after each run
     * (ScheduledTask); zero or less means it is not repeated on a timer.
     */
    public boolean isRepeating() {
        return value > 0L;
    }

    public boolean isSame(Timestamp other) {
        return value == other.value;
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
