/*
 * Declares a persistent list whose insert, append, bulk add, remove, bulk remove and set
 * operations each return a PersistentVector as their result. builder supplies a VectorBuilder, and
 * applyMutation takes a function and returns a PersistentVector.
 */
package persistent;

import kotlin.jvm.internal.markers.KMappedMarker;

import kotlin.jvm.functions.Function1;
import vector.VectorBuilder;

import java.util.Collection;

public interface PersistentVector<E> extends PersistentList<E>, Collection<E>, KMappedMarker {

    public PersistentVector<E> addAt(int index, E element);

    public PersistentVector<E> addElement(E element);

    public PersistentVector<E> addAllElements(Collection<? extends E> elements);

    public VectorBuilder builder();

    public PersistentVector applyMutation(Function1 func);

    public PersistentVector<E> removeAt(int index);

    public PersistentVector<E> removeElement(E element);

    public PersistentVector<E> removeAllElements(Collection<? extends E> elements);

    public PersistentVector<E> setElement(int index, E element);
}
