package app.presets;

import app.options.Options;

/**
 * The preset option sets; DEFAULT is the one AppInitializer.start takes.
 */
public final class Presets {
    public static final Options DEFAULT = new Options();

    private Presets() {
    }
}
