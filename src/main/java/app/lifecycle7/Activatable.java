/*
 * Anything that can report whether it is currently active.
 */
package app.lifecycle7;

public interface Activatable {
    boolean isActive();
}
