package app.options;

/**
 * A set of start-up options. AppInitializer.start takes the preset default (Presets.DEFAULT)
 * while it builds the network config and reads no member of it, so the class carries none.
 */
public final class Options {
}
