package app.flags;

/**
 * Three independent boolean switches; NoOpFeatureFlags answers false to all of them.
 */
public interface FeatureFlags {
    boolean isCached();

    /** True when any id is the app's own kind (same as FunctionEntrance.matchesAny). */
    static boolean matchesAny(int... ids) {
        return app.audio2.FunctionEntrance.matchesAny(ids);
    }

    boolean isDebug();

    boolean isEnabled();
}
