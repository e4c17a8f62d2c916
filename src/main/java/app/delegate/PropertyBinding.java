/*
 * A Kotlin read-write property delegate that stores no value itself. Each read calls the getter
 * and each write calls the setter, both with the shared KvStore.INSTANCE, so the data lives
 * wherever those functions put it in the store.
 */
package app.delegate;

import app.storage.KvStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class PropertyBinding<T> implements ReadWriteProperty<Object, T> {
    public final Function1<KvStore, T> getter;
    public final Function2<KvStore, T, Unit> setter;

    public PropertyBinding(Function1<? super KvStore, ? extends T> function1,
            Function2<? super KvStore, ? super T, Unit> function2) {
        // The unchecked casts narrow the wildcard function types; they cannot fail at runtime
        // because generics are erased.
        this.getter = (Function1<KvStore, T>) function1;
        this.setter = (Function2<KvStore, T, Unit>) function2;
    }

    @Override
    public final T getValue(Object obj, KProperty<?> kProperty) {
        return this.getter.invoke(KvStore.INSTANCE);
    }

    /** Writes through the shared KvStore.INSTANCE, like getValue reads. */
    @Override
    public final void setValue(Object obj, KProperty<?> kProperty, T value) {
        this.setter.invoke(KvStore.INSTANCE, value);
    }
}
