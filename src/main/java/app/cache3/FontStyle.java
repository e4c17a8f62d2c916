package app.cache3;

/**
 * The font weights a DtTextView can be set to.
 */
public enum FontStyle {
    Regular,
    Bold
}
