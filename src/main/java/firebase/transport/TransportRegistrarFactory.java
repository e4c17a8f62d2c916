/*
 * Component factory delegating create to a third static TransportRegistrar method, returning that
 * method's result without wrapping or checking it.
 */
package firebase.transport;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;

public final class TransportRegistrarFactory implements ComponentFactory {
    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return TransportRegistrar.c1(componentContainer);
    }
}
