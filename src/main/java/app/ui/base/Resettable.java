package app.ui.base;

import config.FloatingNodeConfig;

/**
 * Controller that can be reset to its initial state.
 */
public interface Resettable<F extends FloatingNodeConfig> {

    /**
     * Returns to the default state.
     */
    void reset();
}
