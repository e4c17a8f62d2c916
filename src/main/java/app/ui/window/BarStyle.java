package app.ui.window;

/**
 * How one system bar (status or navigation) is coloured by the window stylers: mode 0 leaves it
 * transparent, any other mode uses lightColor or darkColor.
 */
public final class BarStyle {
    public final int mode;
    public final int lightColor;
    public final int darkColor;

    public BarStyle(int mode, int lightColor, int darkColor) {
        this.mode = mode;
        this.lightColor = lightColor;
        this.darkColor = darkColor;
    }
}
