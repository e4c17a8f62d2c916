package data;

/**
 * The registered source of dynamic hosts that the network layer rewrites requests with.
 */
public interface DynamicHostConfig extends DomainMonitor {
}
