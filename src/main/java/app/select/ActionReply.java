package app.select;

import kotlin.jvm.functions.Function3;

/**
 * Holder of the select clauses' shared default result processor. Worked out from its caller,
 * SelectBuilderImpl (this package's copy of kotlinx.coroutines' SelectClause0Impl, whose clauses
 * carry no result): it stands where kotlinx.coroutines uses DUMMY_PROCESS_RESULT_FUNCTION, the
 * processor that hands no result on, whatever the clause object, parameter and internal result.
 */
public final class ActionReply {
    /** The one processor all SelectBuilderImpl instances share. */
    public static final DefaultProcessResult DEFAULT_PROCESS_RESULT = new DefaultProcessResult();

    private ActionReply() {
    }

    /** Result processor of a clause without a result: the select's result is always null. */
    public static final class DefaultProcessResult implements Function3<Object, Object, Object, Object> {
        @Override
        public Object invoke(Object clauseObject, Object param, Object clauseResult) {
            return null;
        }
    }
}
