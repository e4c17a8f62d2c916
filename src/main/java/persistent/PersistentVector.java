package persistent;

import markers.KotlinMarker;

import vector.MutationFunction;
import vector.VectorBuilder;

import java.util.Collection;

/**
 * Every modifier is declared to return a PersistentVector rather than void or boolean, so callers
 * should keep and use the returned vector.
 */
public interface PersistentVector<E> extends PersistentList<E>, Collection<E>, KotlinMarker {

    public PersistentVector<E> addAt(int index, E element);

    public PersistentVector<E> addElement(E element);

    public PersistentVector<E> addAllElements(Collection<? extends E> elements);

    public VectorBuilder builder();

    public PersistentVector applyMutation(MutationFunction func);

    public PersistentVector<E> removeAt(int index);

    public PersistentVector<E> removeElement(E element);

    public PersistentVector<E> removeAllElements(Collection<? extends E> elements);

    public PersistentVector<E> setElement(int index, E element);
}
