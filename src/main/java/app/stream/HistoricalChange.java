package app.stream;

public final class HistoricalChange {
    public final long flags;
    public final long position;
    public final long uptimeMillis;

    /**
     * The parameters run uptime, position, flags, which is not the order the fields are declared
     * in.
     */
    public HistoricalChange(long uptimeMillis, long position, long flags) {
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        this.flags = flags;
    }

    @Override
    public final String toString() {
        // flags is left out of the string form.
        return "HistoricalChange(uptimeMillis=" + this.uptimeMillis + ", position=" + d2f.iq.zX(this.position) + ")";
    }
}
