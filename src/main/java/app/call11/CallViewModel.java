/*
 * Holds per-call state on top of CallSession: a countdown value with the job that runs it, and
 * LiveData for call events, countdown completion and peer status. cancelCountDown stops a
 * countdown job that is still running. showCallPage sends CallReporter a report built from
 * inherited session fields. launchFreeCard sends a card report in the background, and that work is
 * not tied to this object's lifetime.
 */
package app.call11;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.Context;
import androidx.lifecycle.MutableLiveData;
import com.alnera.video.vibe.lib_commons.model.UserStatus;

import card.CardReport;
import api.freecard.OperatorType;
import api.freecard.FreeCardType;

import cards.FreeCardService;

import app.livedata.BooleanLiveData;
import app.livedata.StringLiveData;

import logging.Logger;

import app.coroutines.AppScopes;

import app.chat.tab.CallReporter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.text.StringDecoder;

public final class CallViewModel extends CallSession {
    /**
     * Seconds left on the countdown. CountDownCoroutine decrements it once per second and posts
     * countDownFinished when it reaches zero.
     */
    public int countDown;
    /**
     * Job running the countdown. cancelCountDown cancels it and clears this field, but only while
     * the job is still active.
     */
    public Job countDownJob;
    public long lastTimestamp;
    public final StringLiveData callEvents = new StringLiveData(null);
    /**
     * CountDownCoroutine posts TRUE here, on the tick that brings countDown to exactly zero.
     */
    public final BooleanLiveData countDownFinished = new BooleanLiveData(null);

    /** The call peer's status, as CallStatusFetcher last loaded it (online and busy flags). */
    public final MutableLiveData<UserStatus> callStatus = new MutableLiveData<>();

    /**
     * Starts the report on the application-wide scope and the IO dispatcher, then returns at once.
     * The caller gets no result or error, and the work goes on after this view model is gone. str
     * is put into the CardReport unchanged.
     */
    public static void launchFreeCard(String str, OperatorType cardSource) {
        BuildersKt.launch(AppScopes.appScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LaunchFreeCardCoroutine(cardSource, str, null));
    }

    public final void cancelCountDown() {
        Job job = this.countDownJob;
        // Only a job that is neither cancelled nor completed is cancelled. A finished or cancelled
        // job stays in the field, so a non-null countDownJob does not by itself mean a countdown
        // is running.
        if (job != null && !job.isCancelled()) {
            Job job2 = this.countDownJob;
            if (job2 != null && !job2.isCompleted()) {
                Job job3 = this.countDownJob;
                if (job3 != null) {
                    job3.cancel(null);
                }
                // Dropping the reference leaves the field free for the next countdown job.
                this.countDownJob = null;
                Logger.INSTANCE.d(StringDecoder.AppHelper.removeMarkers("Fak(eCa)llV*iew+Mod,el"), StringDecoder.AppHelper.removeMarkers("can(cel)Cou*ntD+own,Job"));
            }
        }
    }

    @Override
    public final void showCallPage(int i, Context context) {
        // Sends CallReporter the connected seconds, call id, target uid and channel id from the
        // inherited session fields, with a fixed label.
        CallReporter.report(this.connectedSeconds, this.callId, StringDecoder.AppHelper.removeMarkers("ans(wer"), this.targetUid, this.channelId);
    }

    /**
     * Suspend lambda behind launchFreeCard. Each launch gets a fresh copy through create, carrying
     * the same source and string.
     */
    private static final class LaunchFreeCardCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        public int label;
        private final OperatorType cardSource;
        private final String str;

        public LaunchFreeCardCoroutine(OperatorType cardSource, String str, Continuation<? super LaunchFreeCardCoroutine> continuation) {
            super(2, (Continuation) continuation);
            this.cardSource = cardSource;
            this.str = str;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) ((Continuation) new LaunchFreeCardCoroutine(this.cardSource, this.str, (Continuation) continuation));
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((LaunchFreeCardCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // Label 0 builds and sends the report. Label 1 is the resume after report suspended,
            // where throwOnFailure rethrows any error it ended with. Any other label is an illegal
            // resume.
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            int state = this.label;
            if (state != 0) {
                if (state != 1) {
                    String s = StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne");
                    throw new IllegalStateException(s);
                }
                ResultKt.throwOnFailure(obj);
            } else {
                ResultKt.throwOnFailure(obj);
                FreeCardService value = FreeCardService.getInstance();
                FreeCardType cardType = FreeCardType.FREE_CARD_TYPE_FAKE_VIDEO;
                // The card type is fixed to FREE_CARD_TYPE_FAKE_VIDEO; only the source and the
                // string change from call to call.
                CardReport card = new CardReport(this.cardSource, cardType, this.str);
                // The label is set before the call, so a resume after suspension enters the label
                // 1 branch.
                this.label = 1;
                Object result = value.report(card, this);
                if (result == suspended) {
                    return suspended;
                }
            }
            // The report's result is discarded. Finishing only means report returned or resumed
            // without throwing.
            return Unit.INSTANCE;
        }
    }
}
