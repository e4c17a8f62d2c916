/*
 * Answers feature questions by testing kind codes against the single value 51. matches compares
 * one code, matchesAny scans a list, and each other method passes a fixed list of codes to
 * matchesAny, sometimes combined with an environment check. The singleton INSTANCE serves the
 * FeatureFlags methods.
 */
package app.audio2;

import app.flags.FeatureFlags;
import app.function.AppFunction;
import app.tasks.Tasks;

public final class FunctionEntrance implements FeatureFlags {
    public static final FunctionEntrance INSTANCE = new FunctionEntrance();

    public static boolean matches(int i) {
        return 51 == i;
    }

    /** Same as matches. */
    public static boolean matchesKind(int i) {
        return matches(i);
    }

    /**
     * An empty argument list returns false.
     */
    public static boolean matchesAny(int... iArr) {
        for (int i : iArr) {
            if (51 == i) {
                return true;
            }
        }
        return false;
    }

    public static boolean canUseFeature() {
        // matches(0) is false and none of 6, 7, 8, 40, 44 is 51, so the && short-circuits,
        // AppFunction.isAppEnv5 is not called and the result is false.
        return matches(0) || (matchesAny(6, 7, 8, 40, 44) && AppFunction.isAppEnv5());
    }

    public static boolean canUseUpgrade() {
        return matchesAny(33) && (Tasks.isAvailable() || Tasks.isAppEnv70());
    }

    @Override
    public final boolean isDebug() {
        return matchesAny(5, 4, 11, 12, 16, 19, 20, 21, 25, 22, 46, 24, 31, 48, 33, 34, 27, 39, 47);
    }

    @Override
    public final boolean isEnabled() {
        return matchesAny(5, 12, 11, 16, 20, 21, 22, 46, 25, 31, 48, 33, 34, 39, 47);
    }

    @Override
    public final boolean isCached() {
        return matchesAny(4, 19, 24, 27);
    }

    public static boolean isSupportedKind() {
        // The list contains 51, so this returns true.
        return matchesAny(4, 2, 28, 43, 49, 50, 51, 52, 53, 54, 44, 37, 45, 42, 30, 29, 47);
    }
}
