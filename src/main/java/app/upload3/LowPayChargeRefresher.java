/*
 * Coroutine body that fetches a refresh state from the chat service and merges it into the low-pay
 * activity of the stored user config. On a Success with a non-null RefreshState, it updates the
 * LowPayAct's active index and effective time and writes the act back into the config's
 * activities. In that case it may also post the state on the EventBus and reports a success event.
 * On a Failure it reports only NetException errors; other failures and a null state end without
 * logging. It suspends at most once, for fetchInfo.
 */
package app.upload3;

import app.audio2.Logger;
import app.audio2.UserConfigStore;
import app.analytics2.EventRecord;
import app.report.EventReporter;
import app.live.ui3.BottomInsetListener;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.refresh.RefreshState;
import app.eventbus.EventBus;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.chat.api.ChatService;
import app.chat.api.StatsServiceHolder;
import app.text.StringDecoder.AppHelper;

import com.alnera.lib.wire.publish.NetException;
import com.alnera.video.vibe.lib_commons.model.DatingActivities;
import com.alnera.video.vibe.lib_commons.model.LowPayAct;
import com.alnera.video.vibe.lib_commons.model.UserConfigData;

public final class LowPayChargeRefresher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the fetch, 1 when resuming with its result.
     */
    public int label;

    // Always throws; instances are made through the (int, Continuation) constructor.
    public LowPayChargeRefresher() {
        super(0);
        throw null;
    }

    public LowPayChargeRefresher(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LowPayChargeRefresher(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LowPayChargeRefresher) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        Object o2;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resumed with fetchInfo's result; a failed result is rethrown here.
            ResultKt.throwOnFailure(o);
            o2 = o;
        } else {
            ResultKt.throwOnFailure(o);
            ChatService chatService = StatsServiceHolder.INSTANCE.getService();
            // Set before the call so that a suspended fetch resumes in the label-1 branch.
            this.label = 1;
            o2 = chatService.fetchInfo(this);
            if (o2 == coroutineSingletons) {
                return coroutineSingletons;
            }
        }

        // A result that is neither Success nor Failure skips both blocks, and the body returns
        // Unit.
        Result2 result = (Result2) o2;

        if (result instanceof Success) {
            final RefreshState value = (RefreshState) ((Success) result).value;
            Logger logger = Logger.INSTANCE;
            Logger.info(AppHelper.removeMarkers("xhs(-pa)y"),
                    AppHelper.removeMarkers("upd(ate)Low*Cha+rge, re-fre.shL/owP0ric1eFi2rst3Cha4rge5 on6Suc7ces8s: ") + value);

            if (value != null) {
                final UserConfigData curConfig = UserConfigStore.getUserConfig();
                DatingActivities current;
                LowPayAct lowPayAct;
                // Falls back to a new LowPayAct when the config, its activities or the existing
                // act is missing.
                if (curConfig == null || (current = curConfig.getActivities()) == null
                        || (lowPayAct = current.getLpfrAct()) == null) {
                    lowPayAct = new LowPayAct();
                }

                int index = value.index;
                // The same index also decides the EventBus post below.
                lowPayAct.setActActive(index);
                final long expiresAt = value.expiresAt;
                lowPayAct.setEffectiveSec(expiresAt);
                lowPayAct.updateSec();

                // The config is read again; if it or its activities are missing, the updated act
                // is not stored anywhere, though the log and the event still report it.
                final UserConfigData config = UserConfigStore.getUserConfig();
                DatingActivities activities = config != null ? config.getActivities() : null;
                if (activities != null) {
                    activities.setLpfrAct(lowPayAct);
                }
                final int index2 = value.type;
                // Posted only when type is positive and index is 1: type 2 with index 1 posts,
                // while type 0, or index 2, does not.
                if (index2 > 0 && index == 1) {
                    EventBus.post(value);
                }

                Logger.info(AppHelper.removeMarkers("xhs(-Cl)ien*tCo+nfi,g"),
                        AppHelper.removeMarkers("upd(ate)Lpf*rAc+t i,nfo-=") + value);
                EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("low(_ch)arg*e_r+equ,est-_su.cce/ss"));
                // The helper calls nest: the inner call handles type with its key, its result
                // feeds the outer call with index, and the outer call's result is the key for the
                // expiry time.
                eventRecord.putParam(
                        BottomInsetListener.putIntAndDecode(index, eventRecord,
                                BottomInsetListener.putIntAndDecode(index2, eventRecord,
                                        AppHelper.removeMarkers("rec(har)ge_*act+_ty,pe"), "act(_ac)tiv*e"),
                                "lpf(r_a)ct_*eff+ect,ive-_se.c"),
                        String.valueOf(expiresAt)
                );
                EventReporter.INSTANCE.report(eventRecord, false, 3);
            }
        }

        if (result instanceof Failure) {
            final Throwable error = ((Failure) result).error;
            // Failures other than NetException produce no log line and no event.
            if (error instanceof NetException) {
                final NetException netException = (NetException) error;
                Logger logger3 = Logger.INSTANCE;
                Logger.info(AppHelper.removeMarkers("xhs(-pa)y"),
                        AppHelper.removeMarkers("upd(ate)Low*Cha+rge, re-fre.shL/owP0ric1eFi2rst3Cha4rge5 er6ror7: ") + netException);
                EventRecord eventRecord2 = new EventRecord(AppHelper.removeMarkers("low(_ch)arg*e_c+ond,iti-on_.req/ues0t_f1ail"));
                eventRecord2.putParam(AppHelper.removeMarkers("msg"), netException.getMessage());
                eventRecord2.putParam(AppHelper.removeMarkers("cod(e"), String.valueOf(netException.getCode()));
                EventReporter.INSTANCE.report(eventRecord2, false, 3);
            }
        }

        // Returns Unit in every path, whatever the outcome of the fetch.
        return Unit.INSTANCE;
    }
}
