package persistent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Collection;
import java.util.Set;

public interface PersistentSet<E> extends Set<E>, Collection<E>, KMappedMarker {

    /**
     * Removal and bulk mutation report their outcome as the new PersistentSet.
     */
    public PersistentSet<E> removeElement(Object element);

    public PersistentSet<E> mutate(Function1 func);
}
