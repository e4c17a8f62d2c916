/*
 * Component factory whose create passes the container to a static AbtRegistrar method and returns
 * that method's result unchanged, so the registrar decides what is built.
 */
package firebase.abt;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class AbtComponentFactory implements ComponentFactory {
    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return AbtRegistrar.iZ(componentContainer);
    }
}
