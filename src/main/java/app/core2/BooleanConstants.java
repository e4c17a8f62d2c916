/*
 * Gives Boolean.TRUE and Boolean.FALSE several alias names; every alias resolves to one of those
 * two shared boxed instances, so == comparisons between aliases hold.
 */
package app.core2;

// Static reusable boolean constants
public final class BooleanConstants {
    public static final Boolean ENABLED = Boolean.TRUE;
    public static final Boolean DISABLED = Boolean.FALSE;
    public static final Boolean OFF = DISABLED;
    public static final Boolean CHECKED_OFF = OFF;
    public static final Boolean ON = ENABLED;
    public static final Boolean CHECKED = ENABLED;
    public static final Boolean UNCHECKED = DISABLED;
}
