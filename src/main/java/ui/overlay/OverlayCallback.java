/*
 * Callback interface with no members, declared in the overlay package.
 */
package ui.overlay;

public interface OverlayCallback {
}
