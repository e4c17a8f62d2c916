package app.layer;

import di.Scope;

/**
 * Exposes a single Scope through getLayer.
 */
public interface LayerProvider {

    Scope getLayer();

}
