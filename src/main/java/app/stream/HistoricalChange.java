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
        // flags is left out of the string form. position is a packed Offset: x in the high 32
        // bits, y in the low 32 bits, each a float's bits.
        return "HistoricalChange(uptimeMillis=" + this.uptimeMillis + ", position=Offset(" + Float.intBitsToFloat((int) (this.position >> 32)) + ", " + Float.intBitsToFloat((int) this.position) + "))";
    }
}
