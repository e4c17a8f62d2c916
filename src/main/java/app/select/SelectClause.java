package app.select;

import Functions.TriFunction;

import gFD.ahz;

import hiw.EY_2;

/**
 * State plus registration, result-processing and cancellation functions for one select clause.
 */
public interface SelectClause {
    TriFunction<SelectInstance<?>, Object, Object, EY_2<Throwable, ahz>> getOnCancellation();

    TriFunction<Object, Object, Object, Object> getProcessResult();

    TriFunction<Object, SelectInstance<?>, Object, ahz> getRegistration();

    Object getState();
}
