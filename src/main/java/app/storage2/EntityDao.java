package app.storage2;

import app.core.Unit;
import app.coroutines.Continuation2;

/**
 * Operations over one entity type. Each method takes a continuation and returns a plain Object.
 */
public interface EntityDao<T> {
   Object delete(T item, Continuation2<? super Unit> continuation);

   Object deleteAll(T[] items, Continuation2<? super Unit> continuation);

   Object insertAll(T[] items, Continuation2<? super Unit> continuation);

   Object updateAll(T[] items, Continuation2<? super Unit> continuation);
}
