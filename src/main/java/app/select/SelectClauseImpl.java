package app.select;

import Functions.TriFunction;

import gFD.ahz;

import hiw.EY_2;

public final class SelectClauseImpl<Q> implements SelectClauseWithParam<Q> {
    public final TriFunction<SelectInstance<?>, Object, Object, EY_2<Throwable, ahz>> onCancellation;
    public final TriFunction<Object, Object, Object, Object> processResult;
    public final TriFunction<Object, SelectInstance<?>, Object, ahz> registration;
    /**
     * All four fields are fixed at construction, and getState hands state back unchanged.
     */
    public final Object state;

    /**
     * These casts are unchecked and only widen the generic types. No argument type is checked
     * here, so a mismatch only shows up when a function is invoked.
     */
    public SelectClauseImpl(Object state, TriFunction<Object, ? super SelectInstance<?>, Object, ahz> registration,
            TriFunction<Object, Object, Object, ? extends Object> processResult,
            TriFunction<? super SelectInstance<?>, Object, Object, ? extends EY_2<? super Throwable, ahz>> onCancellation) {
        this.state = state;
        this.registration = (TriFunction<Object, SelectInstance<?>, Object, ahz>) (TriFunction) registration;
        this.processResult = (TriFunction<Object, Object, Object, Object>) processResult;
        this.onCancellation = (TriFunction<SelectInstance<?>, Object, Object, EY_2<Throwable, ahz>>) (TriFunction) onCancellation;
    }

    @Override
    public final TriFunction<SelectInstance<?>, Object, Object, EY_2<Throwable, ahz>> getOnCancellation() {
        return this.onCancellation;
    }

    @Override
    public final TriFunction<Object, Object, Object, Object> getProcessResult() {
        return this.processResult;
    }

    @Override
    public final TriFunction<Object, SelectInstance<?>, Object, ahz> getRegistration() {
        return this.registration;
    }

    @Override
    public final Object getState() {
        return this.state;
    }
}
