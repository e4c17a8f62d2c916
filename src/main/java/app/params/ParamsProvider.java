package app.params;

import java.util.HashMap;

/**
 * Hands out a parameter map to fill; ComposeUtils gives a new empty HashMap on each call.
 */
public interface ParamsProvider {
    HashMap createParams();
}
