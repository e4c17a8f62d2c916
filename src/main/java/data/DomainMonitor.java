package data;

/**
 * Watches for the host that requests should go to; start and cancel switch the watching on and off.
 */
public interface DomainMonitor {
    void start();

    void cancel();

    /** The host to use now, or null when none is known. */
    String getHost();
}
