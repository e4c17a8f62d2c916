package app.loading;

/**
 * Result codes a sub-package load answers the page with.
 */
public enum LoadStatus {
    /** A required parameter is missing or empty; the bridge's code for a bad parameter. */
    INVALID(20001),
    /**
     * The sub-package is already cached. No caller or data file fixes the next two codes: they
     * follow INVALID in order of first use (ResourceHelper.cacheResource).
     */
    DONE(20002),
    /** The sub-package is not cached yet; its download is requested. */
    WAIT_DOWNLOAD(20003);

    private final int code;

    LoadStatus(int code) {
        this.code = code;
    }

    public final int code() {
        return code;
    }
}
