/*
 * Reports one call session event to the server from a coroutine, trying up to three times. The
 * first run derives an error code, the value stored for the channel in joinTimes and a lowercase
 * status. It then calls CallApi.reportConnection, first saving its locals into fields and setting
 * label so a suspended call can resume inside the loop. A response that is not successful logs a
 * failure event and stops. A successful one may update the shown coin balance and a dialog mode,
 * then logs a success event. Exceptions lead to another try, and only the third failure logs a
 * failure event.
 */
package app.call3;

import app.analytics2.EventRecord;
import app.api3.CallApi;
import app.audio2.Logger;
import app.user.CoinBalanceManager.CoinTools;
import app.config8.CallSessionEvent;
import app.config8.CallSessionInfo;
import app.dialog6.DialogCallback;
import app.format.LogFormatter;
import app.locator.ResourceHelper;
import app.log3.FlagDefaults;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.CallReportData;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import java.util.Locale;
import java.util.Map;

/**
 * Suspend lambda of arity two: the $-prefixed fields are the captured arguments, while the saved
 * fields and label carry state across the single suspension point.
 */
public final class CallEventReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $callSource;
    public final String $callTargetId;
    public final int $callType;
    public final String $channelId;
    public final CallSessionInfo $sessionInfo;
    public final long $startTime;
    public final String $tagId;
    /**
     * Copies of the loop's locals, written just before reportConnection is called and read back in
     * case 1 when the coroutine resumes.
     */
    public int savedAttempt;
    public long savedDuration;
    public String savedStatus;
    public int savedErrorCode;
    /**
     * 0 means not started and 1 means suspended in reportConnection; any other value throws on
     * resume.
     */
    public int label;
    public final CallSessionEvent $sessionEvent;

    public CallEventReporter(CallSessionEvent sessionEvent, CallSessionInfo sessionInfo, String channelId, int callType, long startTime, String callSource, String callTargetId, String tagId, Continuation<? super CallEventReporter> continuation) {
        super(2, (Continuation) continuation);
        this.$sessionEvent = sessionEvent;
        this.$sessionInfo = sessionInfo;
        this.$channelId = channelId;
        this.$callType = callType;
        this.$startTime = startTime;
        this.$callSource = callSource;
        this.$callTargetId = callTargetId;
        this.$tagId = tagId;
    }

    /**
     * Builds a fresh instance with the same captured arguments for each coroutine start; the value
     * argument is not kept.
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        CallEventReporter callEventReporter = new CallEventReporter(this.$sessionEvent, this.$sessionInfo, this.$channelId, this.$callType, this.$startTime, this.$callSource, this.$callTargetId, this.$tagId, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) callEventReporter;
    }

    /**
     * Function2 entry point: creates a new instance and runs it from label 0 with Unit as the
     * initial result.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CallEventReporter) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Returns COROUTINE_SUSPENDED while the network call is pending, and Unit once a report is
     * accepted, rejected, or all three attempts have thrown.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        int errorCode;
        String status;
        long duration;
        int attempt;
        boolean resumed;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                Logger logger = Logger.INSTANCE;
                Logger.info(AppHelper.removeMarkers("Cal(lSt)atu*sHe+lpe,r"), AppHelper.removeMarkers("cal(l s)ess*ion+ re,por-t ") + this.$sessionEvent + AppHelper.removeMarkers("  i(f s)ess*ion+ is, en-d r.eas/on 0is ") + this.$sessionInfo);
                // Without session info the error code falls back to 10086; otherwise the session's
                // own code is sent.
                errorCode = this.$sessionInfo != null ? this.$sessionInfo.getErrorCode() : 10086;
                // On End the channel's entry is removed from joinTimes, so a later event for the
                // same channel finds nothing; other events only read it. A missing entry yields
                // -1.
                Map map = CallStatusReporter.joinTimes;
                if (this.$sessionEvent == CallSessionEvent.End) {
                    Long removed = (Long) map.remove(this.$channelId);
                    if (removed == null) {
                        removed = new Long(-1);
                    }
                    duration = removed.longValue();
                } else {
                    Long stored = (Long) map.get(this.$channelId);
                    if (stored == null) {
                        stored = new Long(-1);
                    }
                    duration = stored.longValue();
                }
                // The status is the enum name lowercased with the default locale, so End is sent
                // as end.
                status = this.$sessionEvent.name().toLowerCase(Locale.getDefault());
                attempt = 0;
                resumed = false;
                break;
            case 1:
                // Resuming after the suspended call: the saved locals are restored, and the flag
                // marks that result holds the response for the current attempt.
                attempt = this.savedAttempt;
                duration = this.savedDuration;
                errorCode = this.savedErrorCode;
                status = this.savedStatus;
                resumed = true;
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // The report is tried up to three times; any exception leads to the next attempt.
        for (; attempt < 3; attempt++) {
            try {
                Object response;
                // On resume the response comes from result; throwOnFailure rethrows a failed call,
                // so the catch below treats it as that attempt's failure.
                if (resumed) {
                    resumed = false;
                    ResultKt.throwOnFailure(result);
                    response = result;
                } else {
                    Logger logger2 = Logger.INSTANCE;
                    Logger.info(AppHelper.removeMarkers("Cal(lSt)atu*sHe+lpe,r"), AppHelper.removeMarkers("rep(ort) ca*ll +fre,que-ncy. ") + attempt);
                    // When no stored value was found (-1), the call type is also sent as -1; for
                    // example, a missing entry with call type 2 sends -1 for both.
                    int callType = duration == -1 ? -1 : this.$callType;
                    CallApi callApi = (CallApi) ServiceFactory.getService(CallApi.class, true, true);
                    // State is saved and label set before the call, because if the call suspends,
                    // this method returns and the next resume enters case 1 with only these
                    // fields.
                    this.savedStatus = status;
                    this.savedErrorCode = errorCode;
                    this.savedDuration = duration;
                    this.savedAttempt = attempt;
                    this.label = 1;
                    response = callApi.reportConnection(status, duration, this.$startTime, callType, System.currentTimeMillis() / 1000, this.$channelId, errorCode, this.$callSource, this.$callTargetId, this);
                    // Only the suspension sentinel returns early; a result that is ready at once
                    // is handled below in the same pass.
                    if (response == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                BaseResponse baseResponse = (BaseResponse) response;
                // A rejected response is final: the failure event records the server status, and
                // the method returns without another try.
                if (!baseResponse.isSuccess()) {
                    Logger logger3 = Logger.INSTANCE;
                    Logger.info(AppHelper.removeMarkers("Cal(lSt)atu*sHe+lpe,r"), AppHelper.removeMarkers("rep(ort) re*que+st ,fai-l ") + attempt);
                    EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("cal(l_s)tat*us_+rep,ort-_fa.ilu/re"));
                    eventRecord.putParam(AppHelper.removeMarkers("cal(lSt)atu*s"), status);
                    eventRecord.putParam(AppHelper.removeMarkers("cha(nne)lId"), this.$channelId);
                    eventRecord.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), this.$tagId);
                    eventRecord.putParam(AppHelper.removeMarkers("sta(tus"), String.valueOf(baseResponse.getStatus()));
                    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
                    return Unit.INSTANCE;
                }
                Logger logger4 = Logger.INSTANCE;
                CallReportData reportData = (CallReportData) baseResponse.getData();
                Logger.info(AppHelper.removeMarkers("Cal(lSt)atu*sHe+lpe,r"), AppHelper.removeMarkers("cal(l r)epo*rt +res,ult-  c.all/ se0con1d -2>") + (reportData != null ? reportData.getMaxCallSecond() : null) + AppHelper.removeMarkers(" re(mai)n c*oin+ ->, ") + (reportData != null ? reportData.getDisplayRemainCoins() : null));
                // Coin and dialog updates happen only for a non-empty channel id, and each happens
                // only when its field is present in the response data.
                if (!(this.$channelId == null || this.$channelId.length() == 0)) {
                    CallReportData coinsData = (CallReportData) baseResponse.getData();
                    Integer displayRemainCoins = coinsData != null ? coinsData.getDisplayRemainCoins() : null;
                    if (displayRemainCoins != null) {
                        CoinTools.showCoins(displayRemainCoins.intValue());
                    }
                    CallReportData secondsData = (CallReportData) baseResponse.getData();
                    Number maxCallSecond = secondsData != null ? secondsData.getMaxCallSecond() : null;
                    if (maxCallSecond != null) {
                        ((DialogCallback) ResourceHelper.requireService(DialogCallback.class)).setMode(maxCallSecond.intValue());
                    }
                }
                EventRecord eventRecord2 = new EventRecord(AppHelper.removeMarkers("cal(l_s)tat*us_+rep,ort-_su.cce/ss"));
                eventRecord2.putParam(AppHelper.removeMarkers("cal(lSt)atu*s"), status);
                eventRecord2.putParam(AppHelper.removeMarkers("cha(nne)lId"), this.$channelId);
                eventRecord2.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), this.$tagId);
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord2, false, 3);
                return Unit.INSTANCE;
            } catch (Exception e) {
                // Only the last attempt (index 2) records a failure event, which includes the
                // exception text; earlier exceptions are only logged before the next try.
                if (attempt >= 2) {
                    Logger logger6 = Logger.INSTANCE;
                    Logger.info(AppHelper.removeMarkers("Cal(lSt)atu*sHe+lpe,r"), AppHelper.removeMarkers("rep(ort) re*que+st ,fai-l ") + attempt);
                    EventRecord eventRecord3 = new EventRecord(AppHelper.removeMarkers("cal(l_s)tat*us_+rep,ort-_fa.ilu/re"));
                    eventRecord3.putParam(LogFormatter.putParamThenKey("cal(lSt)atu*s", eventRecord3, status, "cha(nne)lId"), this.$channelId);
                    eventRecord3.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), this.$tagId);
                    eventRecord3.putParam(AppHelper.removeMarkers("err(or_)msg"), String.valueOf(e));
                    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord3, false, 3);
                }
                Logger logger5 = Logger.INSTANCE;
                Logger.info(AppHelper.removeMarkers("Cal(lSt)atu*sHe+lpe,r"), AppHelper.removeMarkers("rep(ort) re*que+st ,exc-ept.ion/ ") + e);
            }
        }
        // Reached only when all three attempts threw.
        return Unit.INSTANCE;
    }
}
