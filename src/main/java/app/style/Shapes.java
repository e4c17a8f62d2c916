package app.style;

/**
 * Shape tokens.
 */
public final class Shapes {

    public static final float smallCorner;

    public static final float largeCorner;

    /**
     * This is set in its declaration, so it is assigned before the static block below runs.
     */
    public static final ABTestRequest defaultShape = ABTestRequest.Primary;

    static {
        smallCorner = 4f;
        largeCorner = 48f;
    }
}
