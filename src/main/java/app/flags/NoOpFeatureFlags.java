/*
 * Stateless singleton implementation of FeatureFlags whose three methods all return false, so
 * every feature reads as off.
 */
package app.flags;

public final class NoOpFeatureFlags implements FeatureFlags {
    public static final NoOpFeatureFlags INSTANCE = new NoOpFeatureFlags();

    @Override
    public final boolean isCached() {
        return false;
    }

    @Override
    public final boolean isDebug() {
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
