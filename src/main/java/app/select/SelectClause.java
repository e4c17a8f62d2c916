/*
 * Accessors for a select clause: its state object, its registration function, its
 * result-processing function, and a factory yielding a Throwable handler.
 */
package app.select;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public interface SelectClause {
    Function3<SelectInstance<?>, Object, Object, Function1<Throwable, Unit>> getOnCancellation();

    Function3<Object, Object, Object, Object> getProcessResult();

    Function3<Object, SelectInstance<?>, Object, Unit> getRegistration();

    Object getState();
}
