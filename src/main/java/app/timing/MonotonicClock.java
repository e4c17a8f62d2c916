package app.timing;

public final class MonotonicClock {
    /**
     * Read once at class load. Subtracting it cancels nanoTime's arbitrary origin.
     */
    public static final long startNanos = System.nanoTime();

    // Nanoseconds elapsed since this class was initialised.
    public static long elapsedNanos() {
        return System.nanoTime() - startNanos;
    }
}
