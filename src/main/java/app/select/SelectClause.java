package app.select;

import Functions.TriFunction;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * State plus registration, result-processing and cancellation functions for one select clause.
 */
public interface SelectClause {
    TriFunction<SelectInstance<?>, Object, Object, Function1<Throwable, Unit>> getOnCancellation();

    TriFunction<Object, Object, Object, Object> getProcessResult();

    TriFunction<Object, SelectInstance<?>, Object, Unit> getRegistration();

    Object getState();
}
