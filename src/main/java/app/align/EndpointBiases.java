package app.align;

// Corresponds to alignment types from -1.0 to 1.0
public final class EndpointBiases
{
    /**
     * These carry only a horizontal bias; the constructor fixes vertical at -1.
     */
    public static final BiasAbsoluteAlignment START = new BiasAbsoluteAlignment(-1f);
    public static final BiasAbsoluteAlignment END = new BiasAbsoluteAlignment(1f);
}
