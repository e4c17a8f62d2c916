/*
 * Reduces each emitted list of ContactItem to one Long, the smallest positive intimacyImRewardCd
 * among its user contacts, and passes it to the downstream collector. Items that are not
 * ContactTarget.UserContact, or whose value is null, zero or negative, count as Long.MAX_VALUE. An
 * empty list also yields Long.MAX_VALUE, so that value means none. emit is written as a resumable
 * state machine driven by EmitContinuation, because the downstream emit may suspend.
 */
package app.home;

import app.text.AppHelper;
import chat.model.ContactItem;
import chat.model.ContactTarget;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class MinIntervalCollector<T> implements FlowCollector {
    public final FlowCollector downstream;
    public final SessionViewModel owner;

    public MinIntervalCollector(FlowCollector collector, SessionViewModel owner) {
        this.downstream = collector;
        this.owner = owner;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        EmitContinuation state;
        // A continuation of this type with the high label bit set is this collector resuming
        // itself, and clearing the bit recovers the real label. Any other continuation, or one
        // without the bit, is a new call and gets a fresh state object.
        if (EmitContinuation.class.isInstance(continuation)) {
            state = (EmitContinuation) continuation;
            if ((state.label & Integer.MIN_VALUE) != 0) {
                state.label -= Integer.MIN_VALUE;
            } else {
                state = new EmitContinuation(continuation);
            }
        } else {
            state = new EmitContinuation(continuation);
        }

        Object result = state.result;
        CoroutineSingletons suspended =
                CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (state.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                List list = (List) value;
                kotlin.reflect.KProperty<Object>[] properties = SessionViewModel.properties;
                // Throws NullPointerException if owner is null, so a missing owner fails before
                // any work.
                owner.getClass();
                Iterator iterator = ((Iterable) list).iterator();
                Long minValue = null;
                // The first item seeds the minimum, and the loop below compares each later item
                // against it.
                if (iterator.hasNext()) {
                    ContactTarget target = ((ContactItem) iterator.next()).getTarget();
                    ContactTarget.UserContact userContact =
                            target instanceof ContactTarget.UserContact
                                    ? (ContactTarget.UserContact) target : null;
                    long firstValue;
                    if (userContact != null) {
                        Long value2 = userContact.getIntimacyImRewardCd();
                        if (value2 != null) {
                            // Zero or negative values are treated as absent; for example, 0 and -5
                            // both become Long.MAX_VALUE.
                            if (value2.longValue() <= 0L) value2 = null;
                            firstValue = value2 != null ? value2.longValue() : Long.MAX_VALUE;
                        } else {
                            firstValue = Long.MAX_VALUE;
                        }
                    } else {
                        firstValue = Long.MAX_VALUE;
                    }
                    minValue = Long.valueOf(firstValue);
                    while (iterator.hasNext()) {
                        ContactTarget target2 =
                                ((ContactItem) iterator.next()).getTarget();
                        ContactTarget.UserContact userContact2 =
                                target2 instanceof ContactTarget.UserContact
                                        ? (ContactTarget.UserContact) target2 : null;
                        long nextValue;
                        if (userContact2 != null) {
                            Long value3 = userContact2.getIntimacyImRewardCd();
                            if (value3 != null) {
                                if (value3.longValue() <= 0L) value3 = null;
                                nextValue = value3 != null ? value3.longValue() : Long.MAX_VALUE;
                            } else {
                                nextValue = Long.MAX_VALUE;
                            }
                        } else {
                            nextValue = Long.MAX_VALUE;
                        }
                        Long nextMin = Long.valueOf(nextValue);
                        // Replaces the minimum only when the current one is strictly larger. With
                        // values 30, MAX and 12, the minimum goes 30, 30, 12, so 12 is emitted.
                        if (((Comparable) minValue).compareTo(nextMin) > 0) minValue = nextMin;
                    }
                }
                // minValue stays null only for an empty list, which therefore emits
                // Long.MAX_VALUE.
                Long result2 = Long.valueOf(minValue != null ? minValue.longValue() : Long.MAX_VALUE);
                // Label 1 is set before emitting so a suspended emit resumes in case 1, which just
                // checks the result.
                state.label = 1;
                Object emitted = downstream.emit(result2, state);
                if (emitted == suspended) return suspended;
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }

    final class EmitContinuation extends ContinuationImpl {
        Object result;
        int label;

        EmitContinuation(Continuation continuation) {
            super(continuation);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            // Sets the high bit to mark a resume, then re-enters emit with a null value; the value
            // is not read on the label 1 path.
            this.label |= Integer.MIN_VALUE;
            return MinIntervalCollector.this.emit(null, this);
        }
    }
}
