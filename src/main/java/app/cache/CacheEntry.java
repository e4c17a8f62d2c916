package app.cache;

// One row of the local cache table.
public final class CacheEntry {
    public long timeIndex;

    /**
     * May be null. Reads and writes carry it as a NULL column.
     */
    public String dataJson;

    public int priority;
}
