/*
 * Holds a shared static level that VipCardClickListener appends to the VIP page source string.
 */
package app.blockdialog;

public final class LevelState {
    public static int level;
}
