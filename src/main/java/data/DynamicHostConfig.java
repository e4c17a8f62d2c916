package data;

/**
 * The registered source of dynamic hosts that the network layer rewrites requests with.
 */
public interface DynamicHostConfig extends DomainMonitor {

    /** Whether a host is known now, that is getHost gives a non-empty one. */
    default boolean isValid() {
        String host = getHost();
        return host != null && !host.isEmpty();
    }

    /** The host to use now (getHost). */
    default String host() {
        return getHost();
    }
}
