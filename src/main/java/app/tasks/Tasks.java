package app.tasks;

import app.audio2.FunctionEntrance;

/**
 * App-kind checks for the upgrade path (kinds 33 and 70), answered by FunctionEntrance's comparison.
 */
public final class Tasks {
    private Tasks() {
    }

    /** True when this build's kind is 33, the kind FunctionEntrance.canUseUpgrade asks about. */
    public static boolean isAvailable() {
        return FunctionEntrance.matches(33);
    }

    public static boolean isAppEnv70() {
        return FunctionEntrance.matches(70);
    }
}
