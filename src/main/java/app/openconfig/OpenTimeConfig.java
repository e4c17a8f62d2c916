package app.openconfig;

/**
 * Service switch SplashActivity asks, through the service registry, before storing the first open time.
 */
public interface OpenTimeConfig {
    boolean isEnabled();
}
