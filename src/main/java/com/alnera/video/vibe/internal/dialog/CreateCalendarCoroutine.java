/*
 * Decides whether to post a MonthlyCardEvent. It checks for an existing calendar event with the
 * given title at the current time and logs the gap value and the result. It posts the event
 * carrying the card list only when the gap is at most 3 and no such event exists. The body never
 * suspends and finishes in a single call.
 */
package com.alnera.video.vibe.internal.dialog;

import com.alnera.video.vibe.lib_commons.model.MonthlyCardList;

import app.audio2.Logger;
import app.eventbus.EventBus;
import app.lobby.CalendarEvent;
import app.lobby.CalendarQuery;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CreateCalendarCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String calendarTitle;
    /**
     * Logged as the gap and compared against 3; this class never uses it as a timestamp.
     */
    public final long eventTime;
    public final MonthlyCardList cardList;

    public CreateCalendarCoroutine(String str, long j, MonthlyCardList monthlyCardListVar, Continuation<? super CreateCalendarCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.calendarTitle = str;
        this.eventTime = j;
        this.cardList = monthlyCardListVar;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CreateCalendarCoroutine(this.calendarTitle, this.eventTime, this.cardList, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CreateCalendarCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean hasEvent = CalendarQuery.hasCalendarEvent(new CalendarEvent(System.currentTimeMillis(), this.calendarTitle));
        Logger.INSTANCE.d(AppHelper.removeMarkers("xhs(-Us)erD*ial+og"), AppHelper.removeMarkers("cre(ate) ca*len+dar, ga-p=") + this.eventTime + AppHelper.removeMarkers(",ex(ist)=") + hasEvent);
        // Example: a gap of 2 with no matching event posts; a gap of 5, or any gap when the event
        // already exists, posts nothing.
        if (this.eventTime <= 3 && !hasEvent) {
            EventBus eventBus = EventBus.instance;
            AppHelper.removeMarkers("sho(w");
            // Subscribers receive the card list held by this coroutine.
            EventBus.post(new MonthlyCardEvent(this.cardList));
        }
        return Unit.INSTANCE;
    }
}
