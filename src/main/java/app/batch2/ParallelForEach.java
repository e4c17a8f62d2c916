/*
 * Applies an action to every item of a list concurrently and suspends until all of them have
 * finished. The first step starts one async child per item in the receiving coroutine scope, each
 * running an InvokeItemAction. It then awaits the children one at a time in list order. The field
 * stored holds the scope before that step and the remaining iterator afterwards, and state tells
 * invokeSuspend which of the two it holds.
 */
package app.batch2;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ParallelForEach extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the CoroutineScope until the children are started, then the iterator of pending
     * Deferred results across suspensions.
     */
    private Object stored;
    public int state;

    public ParallelForEach(List<Object> items, Function1<Object, Unit> action, Continuation<? super ParallelForEach> completion) {
        super(2, (Continuation) completion);
        this.items = items;
        this.action = action;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ParallelForEach copy = new ParallelForEach(items, action, (Continuation) completion);
        // The value is the scope that invoke passes in, which case 0 later reads back from this
        // field.
        copy.stored = value;
        return (Continuation<Unit>) (Continuation) copy;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ParallelForEach) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Iterator<Deferred> iterator;
        switch (this.state) {
            case 0: {
                ResultKt.throwOnFailure(value);
                CoroutineScope scope = (CoroutineScope) this.stored;
                Iterable<Object> src = this.items;
                // Presizes to the item count; the default of 10 applies only to an Iterable that
                // is not a Collection.
                Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(src, 10));
                for (Object item : src) {
                    // CoroutineStart.DEFAULT schedules each child at once, so all items run
                    // concurrently before any await; an empty list starts nothing, and the method
                    // returns Unit straight away.
                    collection.add(BuildersKt.async(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InvokeItemAction(action, item, null)));
                }

                iterator = ((List) collection).iterator();
                break;
            }
            case 1: {
                // A failure of an awaited child arrives as the resumed value and is rethrown on
                // the next line.
                iterator = (Iterator<Deferred>) this.stored;
                ResultKt.throwOnFailure(value);
                break;
            }
            default: {
                throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        }
        while (iterator.hasNext()) {
            Deferred deferred = iterator.next();
            // Saving the iterator and the state before await lets a resumed call enter case 1 and
            // continue with the next child instead of starting every child again.
            this.stored = iterator;
            this.state = 1;
            if (deferred.await(this) == suspended) return suspended;
        }
        return Unit.INSTANCE;
    }

    public final List<Object> items;
    public final Function1<Object, Unit> action;
}
