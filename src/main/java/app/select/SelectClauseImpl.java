/*
 * Immutable select clause that holds all four parts supplied by the caller, unlike
 * SelectBuilderImpl, which fixes two of them. The constructor takes wildcard-typed functions so
 * callers can pass narrower types. It stores them under the exact types that the SelectClause
 * getters return. The type parameter Q appears in no field.
 */
package app.select;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SelectClauseImpl<Q> implements SelectClauseWithParam<Q> {
    public final Function3<SelectInstance<?>, Object, Object, Function1<Throwable, Unit>> onCancellation;
    public final Function3<Object, Object, Object, Object> processResult;
    public final Function3<Object, SelectInstance<?>, Object, Unit> registration;
    public final Object state;

    public SelectClauseImpl(Object state, Function3<Object, ? super SelectInstance<?>, Object, Unit> registration,
            Function3<Object, Object, Object, ? extends Object> processResult,
            Function3<? super SelectInstance<?>, Object, Object, ? extends Function1<? super Throwable, Unit>> onCancellation) {
        this.state = state;
        // Wildcard Function3 types do not convert directly to the exact field type, so the value
        // goes through raw Function3. Because of erasure, the unchecked cast performs no runtime
        // check.
        this.registration = (Function3<Object, SelectInstance<?>, Object, Unit>) (Function3) registration;
        this.processResult = (Function3<Object, Object, Object, Object>) processResult;
        this.onCancellation = (Function3<SelectInstance<?>, Object, Object, Function1<Throwable, Unit>>) (Function3) onCancellation;
    }

    @Override
    public final Function3<SelectInstance<?>, Object, Object, Function1<Throwable, Unit>> getOnCancellation() {
        return this.onCancellation;
    }

    @Override
    public final Function3<Object, Object, Object, Object> getProcessResult() {
        return this.processResult;
    }

    @Override
    public final Function3<Object, SelectInstance<?>, Object, Unit> getRegistration() {
        return this.registration;
    }

    @Override
    public final Object getState() {
        return this.state;
    }
}
