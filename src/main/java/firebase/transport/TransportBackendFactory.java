/*
 * Component factory whose create passes the container straight to a static TransportRegistrar
 * method and returns its result, leaving all construction to the registrar.
 */
package firebase.transport;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;

public final class TransportBackendFactory implements ComponentFactory {
    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return TransportRegistrar.iZ(componentContainer);
    }
}
