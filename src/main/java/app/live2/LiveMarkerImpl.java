/*
 * Empty implementation of the LiveMarker interface; it adds no members of its own.
 */
package app.live2;

import app.live3.LiveMarker;

public final class LiveMarkerImpl implements LiveMarker {
}
