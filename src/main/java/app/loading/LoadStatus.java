package app.loading;

/**
 * Result codes a sub-package load answers the page with.
 */
public enum LoadStatus {
    /** A required parameter is missing or empty; the bridge's code for a bad parameter. */
    INVALID(20001);

    private final int code;

    LoadStatus(int code) {
        this.code = code;
    }

    public final int code() {
        return code;
    }
}
