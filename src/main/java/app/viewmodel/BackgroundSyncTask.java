/*
 * Coroutine body that sends a wearItem request for the view model's live id, gated by the current
 * user's level. With no user info it simply stops. If the level is below requiredLevel, it emits
 * Offline to _events and logs a fixed result. Otherwise it collects the request flow: errors go to
 * BackgroundSyncErrorHandler and values go to BackgroundSyncCollector. When collection ends, it
 * cancels any previous loadJob and launches BackgroundRefreshLambda in the view model scope.
 * logEvent is the shared analytics call that all three classes use to report outcomes.
 */
package app.viewmodel;

import app.coroutine.FlowCatch;

import com.alnera.video.vibe.lib_commons.model.UserProperties;

import androidx.lifecycle.ViewModelKt;

import app.analytics3.EventTracker;
import app.audio2.Logger;
import app.live.service.LiveApi;
import app.text.StringDecoder;
import app.user.UserManager;
import app.coroutine.intrinsics.CommonUtils;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class BackgroundSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Keeps the user's level across the suspension at label 1, so the log after resuming uses the
     * same value.
     */
    public int level;
    public int label;

    public final String source;
    public final Integer requiredLevel;

    public final LiveBagViewModel viewModel;

    /**
     * Reports a result through EventTracker. The role is picked by CommonUtils.isInterviewee(),
     * followed by source, the level as text and the given result string.
     */
    public static final void logEvent(int level, String source, String result) {
        EventTracker.logObvoRo(
                StringDecoder.decode("sav(e"),
                CommonUtils.isInterviewee() ? StringDecoder.decode("anc(hor") : StringDecoder.decode("use(r"),
                source,
                String.valueOf(level),
                result
        );
    }

    public BackgroundSyncTask(String source, Integer requiredLevel, LiveBagViewModel viewModel, Continuation<? super BackgroundSyncTask> continuation) {
        super(2, (Continuation) continuation);
        this.source = source;
        this.requiredLevel = requiredLevel;
        this.viewModel = viewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new BackgroundSyncTask(source, requiredLevel, viewModel, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((BackgroundSyncTask) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = this.label;
        int level;
        if (label != 0) {
            // Label 1 resumes after the Offline emit suspended. It only logs and ends, with no
            // request and no refresh.
            if (label == 1) {
                level = this.level;
                ResultKt.throwOnFailure(obj);
                BackgroundSyncTask.logEvent(
                        level,
                        source,
                        StringDecoder.decode("ins(uff)ici*ent+_le,vel")
                );
                return Unit.INSTANCE;
            }
            if (label != 2) {
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Label 2 resumes after collection suspended and falls through to the refresh step
            // below.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            Logger.INSTANCE.debug(StringDecoder.decode("Roo(mBa)ckg*rou+ndV,iew-Mod.el"), "set(Bac)kgr*oun+d " + source + ", " + requiredLevel);
            UserProperties currentUserInfo = UserManager.currentUserInfo();
            // With no user info, it returns without emitting, logging or refreshing.
            if (currentUserInfo == null) {
                return Unit.INSTANCE;
            }
            level = currentUserInfo.getLevelV2();
            // requiredLevel is unboxed here, so it must not be null. Example: level 3 with
            // requiredLevel 5 takes this branch, while level 5 goes on to the request.
            if (level < requiredLevel.intValue()) {
                MutableSharedFlow<UiState> events = viewModel._events;
                UiState.Result2.Failure.Offline offline = UiState.Result2.Failure.Offline.INSTANCE;
                // Level and label are stored before emit, so a suspended emit resumes into the
                // label 1 branch with the same level.
                this.level = level;
                this.label = 1;
                if (events.emit(offline, this) == coroutine_suspended) {
                    return coroutine_suspended;
                }
                BackgroundSyncTask.logEvent(
                        level,
                        source,
                        StringDecoder.decode("ins(uff)ici*ent+_le,vel")
                );
                return Unit.INSTANCE;
            }
            LiveApi liveApi = LiveApi.INSTANCE;
            // Errors in the request flow go to BackgroundSyncErrorHandler. It is built with the
            // current level so that its log matches the others.
            Flow flow = FlowCatch.catchErrors(
                    liveApi.getLiveRoomService().wearItem(
                            StringDecoder.decode("roo(m_b)ack*gro+und"),
                            source,
                            viewModel.getLiveId()
                    ), new BackgroundSyncErrorHandler(viewModel, source, level, null)
            );
            BackgroundSyncCollector collector = new BackgroundSyncCollector<>(viewModel, source, level);
            // label is set to 2 before collect, so a resumption lands at the refresh step.
            this.label = 2;
            if (flow.collect(collector, this) == coroutine_suspended) {
                return coroutine_suspended;
            }
        }
        LiveBagViewModel liveBagViewModel = viewModel;
        // The earlier job is cancelled before the new one is stored, so loadJob refers to the
        // latest refresh launched here.
        Job loadJob = liveBagViewModel.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        liveBagViewModel.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(liveBagViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundRefreshLambda(liveBagViewModel, null));
        return Unit.INSTANCE;
    }
}
