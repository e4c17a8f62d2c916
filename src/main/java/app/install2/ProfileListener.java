/*
 * Marker interface with no methods, implemented by ProfileController.
 */
package app.install2;

public interface ProfileListener {}
