package lookup;

/**
 * Lookup of an int by a text key.
 */
public final class LookupTable {
    private LookupTable() {
    }

    /**
     * Resolves a key (MiscUtils.appendAndQuery builds it in a StringBuilder) to its int value.
     */
    public interface Resolver {
        int resolve(String key);
    }
}
