package app.audio2;

import android.content.Context;
import android.content.res.Configuration;

import app.context2.AppContextHolder;

/**
 * Tells whether the app is drawn in its dark theme: the app context's configuration is in night
 * mode. MoreMenuClickListener picks the chat popup's background colour from it.
 */
public final class ThemeHelper {

    public static final ThemeHelper INSTANCE = new ThemeHelper();

    private ThemeHelper() {
    }

    /** True when the app's current configuration is in night mode (UI_MODE_NIGHT_YES). */
    public final boolean isDarkTheme() {
        Context context = AppContextHolder.getAppContext();
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
