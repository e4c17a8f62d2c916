package app.floating;

import app.view.ContainerHost;
import config.FloatingNodeConfig;

/**
 * Puts one floating node's view on screen and takes it off again; a node (dialog.Dialog2) drives
 * it.
 */
public interface FloatingController<F extends FloatingNodeConfig> {

    /** Creates and adds the view if needed; false when there is nowhere to add it yet. */
    boolean attachView();

    /** Takes the view off screen. */
    void detachView();

    /** Whether the view is visible, or null when this controller keeps no such state. */
    Boolean getVisibleState();

    /** The floating view, or null before it is created. */
    ContainerHost getView();

    /** Removes the view and forgets its container. */
    void reset();

    /** Makes the attached view visible. */
    void show();
}
