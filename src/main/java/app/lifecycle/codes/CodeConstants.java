/*
 * Groups eight public int constants. Each is named after its own value, with NEG marking the
 * negative ones, so the names say nothing beyond the number.
 */
package app.lifecycle.codes;

public final class CodeConstants {
    public static final int VALUE_NEG_1626063065 = -1626063065;

    public static final int VALUE_2135503325 = 2135503325;

    public static final int VALUE_1310357154 = 1310357154;

    public static final int VALUE_NEG_604633446 = -604633446;

    public static final int VALUE_2075644303 = 2075644303;

    public static final int VALUE_662128898 = 662128898;

    public static final int VALUE_NEG_1364310890 = -1364310890;

    public static final int VALUE_NEG_2121622474 = -2121622474;

}
