package flow;

/**
 * The outcome of offering a media format to a pin: CONNECTED_SUCCESS, or the first check that failed.
 */
public enum FormatCheckResult {
    CONNECTED_SUCCESS,
    CONNECTED_FAILED,
    MAJOR_TYPE_NOT_MATCHED,
    SUB_TYPE_NOT_MATCHED,
    FORMAT_TYPE_NOT_MATCHED,
    FORMAT_TYPE_NOT_OFFER,
    EXTRA_DATA_NOT_OFFER,
    BIT_WIDTH_NOT_MATCHED,
    SAMPLE_RATE_NOT_MATCHED,
    CHANNEL_NOT_MATCHED,
    RANGE_NOT_SPECIFIC,
    RANGE_INVALIDATE,
    NODE_STATE_NOT_MATCHED,
    PIN_TYPE_NOT_MATCHED,
    PIN_ALREADY_CONNECTED,
    ALLOCATOR_NOT_CREATED;

    /**
     * Maps a format comparison's outcome onto a check result. A constant of the same name maps to
     * itself; a name ending in MATCHED without NOT, or SUCCESS, maps to CONNECTED_SUCCESS; an
     * integer is taken as an ordinal; anything else is CONNECTED_FAILED.
     */
    public static FormatCheckResult of(Object outcome) {
        if (outcome instanceof FormatCheckResult) {
            return (FormatCheckResult) outcome;
        }
        if (outcome instanceof Integer) {
            int code = (Integer) outcome;
            FormatCheckResult[] all = values();
            return code >= 0 && code < all.length ? all[code] : CONNECTED_FAILED;
        }
        if (outcome instanceof Enum) {
            String name = ((Enum<?>) outcome).name();
            for (FormatCheckResult result : values()) {
                if (result.name().equals(name) || name.endsWith("_" + result.name())) {
                    return result;
                }
            }
            if (name.endsWith("SUCCESS") || (name.endsWith("MATCHED") && !name.contains("NOT"))) {
                return CONNECTED_SUCCESS;
            }
        }
        return CONNECTED_FAILED;
    }

    public static FormatCheckResult fromCode(Object outcome) {
        return of(outcome);
    }

    public static FormatCheckResult fromResult(Object outcome) {
        return of(outcome);
    }

    public static FormatCheckResult fromStatus(Object outcome) {
        return of(outcome);
    }

    public static FormatCheckResult fromCompat(Object outcome) {
        return of(outcome);
    }

    public static FormatCheckResult fromMatch(Object outcome) {
        return of(outcome);
    }

    public static FormatCheckResult fromMatchResult(Object outcome) {
        return of(outcome);
    }
}
