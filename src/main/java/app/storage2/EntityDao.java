/*
 * Generic DAO contract in Kotlin's coroutine calling form: each method takes a Continuation and
 * returns Object, either to delete one item or to write an array of items.
 */
package app.storage2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface EntityDao<T> {
   Object delete(T item, Continuation<? super Unit> continuation);

   Object insertOrReplaceAll(T[] items, Continuation<? super Unit> continuation);

   Object insertAll(T[] items, Continuation<? super Unit> continuation);

   Object updateAll(T[] items, Continuation<? super Unit> continuation);
}
