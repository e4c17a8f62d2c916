package app.constants;

public final class BooleanConstants {

    public static final Boolean TRUE_VALUE = Boolean.TRUE;

    /**
     * DEFAULT_TRUE and ENABLED both chain back to Boolean.TRUE, so all three names hold the same
     * instance.
     */
    public static final Boolean DEFAULT_TRUE = TRUE_VALUE;

    public static final Boolean FALSE_VALUE = Boolean.FALSE;

    public static final Boolean ENABLED = DEFAULT_TRUE;
}
