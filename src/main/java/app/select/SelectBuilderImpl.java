/*
 * Fixed-shape select clause in which only state and registration come from the caller.
 * onCancellation is always null and processResult is always ActionReply's default. Each getter
 * returns its field unchanged.
 */
package app.select;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SelectBuilderImpl implements SelectBuilder {
    public final Function3<SelectInstance<?>, Object, Object, Function1<Throwable, Unit>> onCancellation;
    public final ActionReply.DefaultProcessResult processResult;
    public final Function3<Object, SelectInstance<?>, Object, Unit> registration;
    public final Object state;

    /**
     * The raw Function3 parameter is stored in the typed field without any type check.
     */
    public SelectBuilderImpl(Object state, Function3 registration) {
        this.state = state;
        this.registration = registration;
        // A null onCancellation means this clause supplies no cancellation-handler factory.
        this.onCancellation = null;
        this.processResult = ActionReply.DEFAULT_PROCESS_RESULT;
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
