/*
 * A coroutine body, launched by ComposeUtils.rememberListScrollState through LaunchedEffect, that
 * scrolls a LazyListState to a target index unless that item is already fully visible. It follows
 * the SuspendLambda state machine: label 0 is the first entry, label 1 is the resume after
 * scrollToItem suspends, and any other label throws. create copies the captured index and state
 * into a fresh instance for each launch.
 */
package app.render.util;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListItemInfo;

import java.util.Collection;
import java.util.Iterator;

import app.text.AppHelper;

public final class ScrollToItemContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final int index;
    public final LazyListState state;

    public ScrollToItemContinuation(int i, LazyListState giftType, Continuation<? super ScrollToItemContinuation> continuation2) {
        super(2, (Continuation) continuation2);
        this.index = i;
        this.state = giftType;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation) new ScrollToItemContinuation(this.index, this.state, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ScrollToItemContinuation) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        // Label 1 means scrollToItem has finished; any failure it produced is rethrown, and
        // otherwise the body falls through to return Unit.
        if (i != 0) {
            if (i == 1) {
                ResultKt.throwOnFailure(result);
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultKt.throwOnFailure(result);
            int targetIndex = this.index;
            // A negative index, as when the item is missing from the list, finishes without
            // scrolling.
            if (targetIndex >= 0) {
                LazyListState giftType = this.state;
                LazyListLayoutInfo action = giftType.getLayoutInfo();
                Iterable items = action.getVisibleItemsInfo();
                // An empty visible list skips the visibility check and goes straight to scrolling.
                if (!(items instanceof Collection) || !((Collection) items).isEmpty()) {
                    Iterator iterator = items.iterator();
                    while (iterator.hasNext()) {
                        LazyListItemInfo itemInfo = (LazyListItemInfo) iterator.next();
                        // Fully visible means offset >= 0 and offset + size <= viewport end. For
                        // example, offset 900 with size 200 and end 1000 is partly hidden, so the
                        // list scrolls.
                        if (itemInfo.getIndex() == targetIndex && itemInfo.getOffset() >= 0 && itemInfo.getOffset() + itemInfo.getSize() <= action.getViewportEndOffset()) {
                            return Unit.INSTANCE;
                        }
                    }
                }
                // The label is set before the call so that a resume enters the label 1 branch.
                this.label = 1;
                // scrollToItem runs scroll(MutatePriority.Default, …) with the library's own
                // scrollToItem lambda, whose constructor Java cannot reach.
                Object scrollTo = giftType.scrollToItem(targetIndex, 0, this);
                // On suspension the marker is returned to the coroutine machinery; otherwise the
                // scroll finished without suspending and Unit is returned.
                if (scrollTo == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
