/*
 * Holds a Runnable together with an immutable boolean flag named delayed.
 */
package app.game3;

public final class DeferredAction {
    public final Runnable action;
    public final boolean delayed;

    public DeferredAction(Runnable action, boolean delayed) {
        this.action = action;
        this.delayed = delayed;
    }
}
