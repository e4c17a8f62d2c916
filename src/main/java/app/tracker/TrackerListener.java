/*
 * Joins the three module callback interfaces into one type, which Tracker2 implements.
 */
package app.tracker;

import modules.ModuleHost;
import modules.ModuleListener;
import modules.ModuleObserver;

public interface TrackerListener
extends ModuleListener,
ModuleHost,
ModuleObserver {
}
