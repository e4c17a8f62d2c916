/*
 * Coroutine that picks which rebate scene to show. It returns a Pair of a RebateScene and a list
 * of qualifying tags, which is empty except in the home-page results. It reads stored flags,
 * counters and timestamps from UserConfigFileTask.store and suspends once on
 * RebateRepository.fetchConfig. It then checks the call-rebate configs in a fixed order: home page
 * by time or tag counts, then recharge popup, then app-stay time. If the stay threshold is not yet
 * reached, it schedules a DelayedRecheck through RebateRepository.recheckJob and returns
 * RebateScneNone.
 */
package app.chat2;

import api.user.UserAction;
import api.user.UserActionConfigs;
import api.user.UserActionRequest;
import api.user.UserActionScene;

import app.audio2.Logger;
import app.device5.KeyValueStore;
import app.privateroom3.RebateScene;
import app.coroutines.AppScopes;
import app.socket.FieldFormatter2;
import Slx.UserConfigFileTask;
import app.logtext.LongMessage;
import app.text.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class RebateSceneResolver extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point. It is 0 before fetchConfig and 1 after it; any other value throws.
     */
    public int state;
    /**
     * These four fields keep the values read in state 0 across the suspension, and state 1
     * restores them into locals.
     */
    public long inMainTime;
    public int chargeDialogCount;
    public long lastShowDoubleTime;
    public long startTime;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RebateSceneResolver(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RebateSceneResolver) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        long inMainTime;
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        long j;
        int i2;
        long j2;
        Object fetchConfig;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            // j2 is the current time in milliseconds. Every elapsed time below is measured against
            // it.
            j2 = System.currentTimeMillis();
            KeyValueStore currentTagMapStore = UserConfigFileTask.store;
            currentTagMapStore.getClass();
            boolean z = currentTagMapStore.getBoolean(StringDecoder.removeMarkers("key(_no)t_s*how+_do,ubl-e_t.ime/_di0alo1g"), false);
            int i3 = currentTagMapStore.getInt(StringDecoder.removeMarkers("key(_sh)ow_*dou+ble,_ti-me_.cou/nt"), 0);
            // j is the stored last-show timestamp, 0 when absent. The checks below treat j <= 0 as
            // never shown.
            j = currentTagMapStore.getLong(StringDecoder.removeMarkers("key(_la)st_*sho+w_d,oub-le_.tim/e_t0ime"), 0L);
            int i4 = currentTagMapStore.getInt(StringDecoder.removeMarkers("cha(rge)_di*alo+g_n,umb-er_.of_/ope0ns"), 0);
            long j3 = currentTagMapStore.getLong(StringDecoder.removeMarkers("key(_in)_ma*in_+tim,e_m-ill.is"), 0L);
            Logger logger = Logger.INSTANCE;
            String removeMarkers = StringDecoder.removeMarkers("Dou(ble)Tim*eLo+cal,Sto-rag.e");
            StringBuilder builder = new StringBuilder();
            FieldFormatter2.appendLongWithText("cur(ren)tTi*meM+ill,is ", builder, j2, ", n(otS)how*Dia+log, ");
            logger.debug(removeMarkers, LongMessage.build(", l(ast)InM*ain+Tim,eMi-lli.s ",
                    builder.append(z).append(StringDecoder.removeMarkers(", s(how)Cou*nt ")).append(i3)
                    .append(StringDecoder.removeMarkers(", l(ast)Sho*wDi+alo,gTi-meM.ill/is,")).append(j)
                    .append(StringDecoder.removeMarkers(" re(cha)rge*Cou+nt ")).append(i4), j3));
            // The stored boolean flag being true ends the work before any fetch.
            if (z) {
                return new Pair(RebateScene.RebateScneNone, EmptyList.INSTANCE);
            }
            // A stored count of 3 or more ends the work; for example, 2 continues and 3 stops.
            if (i3 >= 3) {
                return new Pair(RebateScene.RebateScneNone, EmptyList.INSTANCE);
            }
            // The values are saved before suspending, because the locals are lost if fetchConfig
            // suspends.
            this.startTime = j2;
            this.lastShowDoubleTime = j;
            this.chargeDialogCount = i4;
            this.inMainTime = j3;
            this.state = 1;
            i2 = i4;
            inMainTime = j3;
            fetchConfig = RebateRepository.fetchConfig(RebateRepository.INSTANCE, this);
            if (fetchConfig == result) {
                return result;
            }
        } else if (i == 1) {
            inMainTime = this.inMainTime;
            i2 = this.chargeDialogCount;
            j = this.lastShowDoubleTime;
            j2 = this.startTime;
            ResultKt.throwOnFailure(obj);
            fetchConfig = obj;
        } else {
            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        UserActionConfigs userActionConfigs = (UserActionConfigs) fetchConfig;
        // A null result means the fetch failed with nothing cached.
        if (userActionConfigs == null) {
            return new Pair(RebateScene.RebateScneNone, EmptyList.INSTANCE);
        }
        if (userActionConfigs.getConfigs().isEmpty()) {
            return new Pair(RebateScene.RebateScneNone, EmptyList.INSTANCE);
        }
        // The tag counts are loaded even when no matching request exists, in which case the list
        // stays empty.
        Map loadTagCounts = RebateRepository.loadTagCounts(RebateRepository.INSTANCE);
        ArrayList arrayList = new ArrayList();
        // Finds the first call-rebate request for view-interest-tag-homepage times. Its value is
        // the minimum count for a tag to qualify.
        Iterator it = ((Iterable) userActionConfigs.getConfigs()).iterator();
        Object obj2 = null;
        while (true) {
            if (!it.hasNext()) {
                obj2 = null;
                break;
            }
            Object next = it.next();
            if (((UserActionRequest) next).getScene() == UserActionScene.USER_ACTION_SCENE_CALL_REBATE && ((UserActionRequest) next).getAction() == UserAction.USER_ACTION_VIEW_INTEREST_TAG_HOMEPAGE_TIMES) {
                obj2 = next;
                break;
            }
        }
        UserActionRequest userActionRequest = (UserActionRequest) obj2;
        if (userActionRequest != null) {
            long value = userActionRequest.getValue_();
            for (Map.Entry entry : (Set<Map.Entry>) loadTagCounts.entrySet()) {
                // With value 3 and counts {a=5, b=2}, only a is added.
                if (((Number) entry.getValue()).intValue() >= value) {
                    arrayList.add(entry.getKey());
                }
            }
        }
        // Three minutes or more since the double-time dialog was last shown
        if (j > 0 && j2 - j >= 180000L) {
            // For example, last shown at 1,000,000 and now at 1,180,000 gives exactly 180000 and
            // qualifies. The tag list may be empty here.
            return new Pair(RebateScene.RebateSceneHomePage, arrayList);
        }
        // Shown before, and the stored in-main time is later than that showing.
        if (j > 0 && inMainTime > j) {
            return new Pair(RebateScene.RebateSceneHomePage, arrayList);
        }
        // Never shown, and at least one tag reached its threshold.
        if (!arrayList.isEmpty() && j <= 0) {
            return new Pair(RebateScene.RebateSceneHomePage, arrayList);
        }
        Iterator it2 = ((Iterable) userActionConfigs.getConfigs()).iterator();
        Object obj3 = null;
        while (true) {
            if (!it2.hasNext()) {
                obj3 = null;
                break;
            }
            Object next2 = it2.next();
            if (((UserActionRequest) next2).getScene() == UserActionScene.USER_ACTION_SCENE_CALL_REBATE && ((UserActionRequest) next2).getAction() == UserAction.USER_ACTION_RECHARGE_POP_TIMES) {
                obj3 = next2;
                break;
            }
        }
        UserActionRequest userActionRequest2 = (UserActionRequest) obj3;
        if (userActionRequest2 != null) {
            // The stored dialog-open count meets the configured value, and nothing has been shown
            // before.
            if (((long) i2) >= userActionRequest2.getValue_() && j <= 0) {
                return new Pair(RebateScene.RebateSceneRechargePopup, EmptyList.INSTANCE);
            }
        }
        Iterator it3 = ((Iterable) userActionConfigs.getConfigs()).iterator();
        Object obj4 = null;
        while (true) {
            if (!it3.hasNext()) {
                obj4 = null;
                break;
            }
            Object next3 = it3.next();
            // The app-stay request's value is in minutes, so 5 gives a threshold of 300000 ms.
            if (((UserActionRequest) next3).getScene() == UserActionScene.USER_ACTION_SCENE_CALL_REBATE && ((UserActionRequest) next3).getAction() == UserAction.USER_ACTION_APP_STAY_MINUTES) {
                obj4 = next3;
                break;
            }
        }
        UserActionRequest userActionRequest3 = (UserActionRequest) obj4;
        if (userActionRequest3 != null) {
            // Time since the stored in-main time. With that time at 0, this is the full epoch
            // time, so the threshold is met.
            long value2 = j2 - inMainTime;
            // For example, 200000 ms elapsed against a 300000 ms threshold gives -100000, which
            // schedules a recheck in 100000 ms.
            long value3 = value2 - ((userActionRequest3.getValue_() * 60) * 1000);
            if (j <= 0) {
                if (value3 >= 0) {
                    return new Pair(RebateScene.RebateSceneAppSty, EmptyList.INSTANCE);
                }
                long j4 = -value3;
                RebateRepository rebateRepository = RebateRepository.INSTANCE;
                rebateRepository.getClass();
                Job job = RebateRepository.recheckJob;
                if (job != null) {
                    // Cancelling the previous job first leaves at most one recheck pending from
                    // this path.
                    job.cancel(null);
                }
                // Launched in AppScopes.appScope, so the recheck is not tied to this coroutine.
                RebateRepository.recheckJob = BuildersKt.launch(AppScopes.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedRecheck(j4, null));
            }
        }
        // Reached when no rule matched, including after scheduling a recheck.
        return new Pair(RebateScene.RebateScneNone, EmptyList.INSTANCE);
    }

    public RebateSceneResolver() {
        super(0);
        throw null;
    }

    /**
     * The arity passed to the SuspendLambda is 2; create uses this constructor.
     */
    public RebateSceneResolver(int i, Continuation continuation) {
        super(i, continuation);
    }
}
