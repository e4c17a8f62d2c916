/*
 * Holds one global boolean switch, set to true.
 */
package app.lifecycle4;

public final class Flags {
    public static final Boolean ENABLED = true;

}
