package formatting;

import app.text.AppHelper;
import logging.Logger;

/**
 * Outlined "append a flag and log" helper: the cleaned text, then the flag as "true"/"false",
 * logged at debug level under the tag (AnimEffectLogListener logs its other lines the same way).
 */
public final class FlagLogHelper {
    private FlagLogHelper() {
    }

    public static void logWithFlag(String text, StringBuilder sb, boolean flag, String tag) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(flag);
        Logger.INSTANCE.debug(tag, sb.toString());
    }
}
