package app.function;

import app.audio2.FunctionEntrance;

/**
 * App-kind check for kind 5, answered by FunctionEntrance's comparison like every other kind check.
 */
public final class AppFunction {
    private AppFunction() {
    }

    public static boolean isAppEnv5() {
        return FunctionEntrance.matches(5);
    }
}
