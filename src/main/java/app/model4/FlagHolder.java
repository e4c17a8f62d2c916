/*
 * Wraps one boolean, fixed at construction, in an immutable holder.
 */
package app.model4;

public final class FlagHolder {
    public final boolean enabled;

    public FlagHolder(boolean z) {
        this.enabled = z;
    }
}
