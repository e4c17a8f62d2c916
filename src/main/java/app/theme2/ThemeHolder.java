package app.theme2;

import fgI.aD5;

/**
 * Holds the shared default instance used by the base text style.
 */
public final class ThemeHolder {
    /**
     * This one instance is created when the class loads and is shared by all users.
     */
    public static final aD5 DEFAULT_THEME = new aD5();
}
