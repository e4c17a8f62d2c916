/*
 * Contract for objects that expose a Koin Scope through getLayer.
 */
package app.layer;

import org.koin.core.scope.Scope;

public interface LayerProvider {

    Scope getLayer();

}
