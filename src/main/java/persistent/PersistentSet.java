package persistent;

import androidx.compose.runtime.dm7_2;

import markers.KotlinMarker;

import mutation.MutationResult;

import java.util.Collection;
import java.util.Set;

public interface PersistentSet<E> extends Set<E>, Collection<E>, KotlinMarker {

    /**
     * Removal and bulk mutation report their outcome through MutationResult.
     */
    public MutationResult removeElement(Object element);

    public MutationResult mutate(dm7_2.iq func);
}
