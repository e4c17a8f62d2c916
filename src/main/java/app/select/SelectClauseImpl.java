package app.select;

import Functions.TriFunction;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SelectClauseImpl<Q> implements SelectClauseWithParam<Q> {
    public final TriFunction<SelectInstance<?>, Object, Object, Function1<Throwable, Unit>> onCancellation;
    public final TriFunction<Object, Object, Object, Object> processResult;
    public final TriFunction<Object, SelectInstance<?>, Object, Unit> registration;
    /**
     * All four fields are fixed at construction, and getState hands state back unchanged.
     */
    public final Object state;

    /**
     * These casts are unchecked and only widen the generic types. No argument type is checked
     * here, so a mismatch only shows up when a function is invoked.
     */
    public SelectClauseImpl(Object state, TriFunction<Object, ? super SelectInstance<?>, Object, Unit> registration,
            TriFunction<Object, Object, Object, ? extends Object> processResult,
            TriFunction<? super SelectInstance<?>, Object, Object, ? extends Function1<? super Throwable, Unit>> onCancellation) {
        this.state = state;
        this.registration = (TriFunction<Object, SelectInstance<?>, Object, Unit>) (TriFunction) registration;
        this.processResult = (TriFunction<Object, Object, Object, Object>) processResult;
        this.onCancellation = (TriFunction<SelectInstance<?>, Object, Object, Function1<Throwable, Unit>>) (TriFunction) onCancellation;
    }

    @Override
    public final TriFunction<SelectInstance<?>, Object, Object, Function1<Throwable, Unit>> getOnCancellation() {
        return this.onCancellation;
    }

    @Override
    public final TriFunction<Object, Object, Object, Object> getProcessResult() {
        return this.processResult;
    }

    @Override
    public final TriFunction<Object, SelectInstance<?>, Object, Unit> getRegistration() {
        return this.registration;
    }

    @Override
    public final Object getState() {
        return this.state;
    }
}
