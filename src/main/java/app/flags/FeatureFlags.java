/*
 * Three boolean switches that callers query; NoOpFeatureFlags answers false to each.
 */
package app.flags;

public interface FeatureFlags {
    boolean isCached();

    boolean isDebug();

    boolean isEnabled();
}
