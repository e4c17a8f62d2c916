/*
 * Component factory that forwards the container to another static TransportRegistrar method; the
 * transport factories differ only in which registrar method they call.
 */
package firebase.transport;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;

public final class TransportEventFactory implements ComponentFactory {
    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return TransportRegistrar.c3(componentContainer);
    }
}
