/*
 * Implements ActionMarker with no members of its own and adds no behavior.
 */
package app.live2;

import app.session3.ActionMarker;

public final class NoOpCallback implements ActionMarker {
}
