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

    /**
     * Which pay SDK a new PaymentService starts: Google Play billing (true) or the native pay SDK
     * (false). A setting, read once by each PaymentService when it is made; it starts on Google
     * Play, the store the app is distributed through.
     */
    public static volatile boolean useGooglePay = true;
}
