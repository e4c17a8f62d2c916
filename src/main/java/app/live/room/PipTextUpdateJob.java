/*
 * Coroutine that loads the anchor's profile and applies its follow relation to an AnchorCard.
 * label drives the resume points: 0 parses the anchor uid from roomParams and calls fetchProfile,
 * 1 takes that result on resume, and 2 ends after PipTextStyleJob has run on the main dispatcher.
 * Missing params, a null uid or a uid that is not a long ends the job with no request. A result
 * other than Success ends it with no view change.
 */
package app.live.room;

import app.call.repo.CallApi;
import app.call.repo.CallPanelHolder;
import app.relation.UserFollowRelationInfo;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class PipTextUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 at the start, 1 after fetchProfile, 2 after the main-thread step; any other
     * value throws.
     */
    public int label;
    public final AnchorCard viewModel;

    public PipTextUpdateJob(AnchorCard viewModel, Continuation<? super PipTextUpdateJob> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PipTextUpdateJob(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PipTextUpdateJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object createFlow;
        BaseRoomParams baseRoomParams;
        String uid;
        Long IntParser;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                baseRoomParams = this.viewModel.roomParams;
                if (baseRoomParams == null) {
                    return Unit.INSTANCE;
                }
                uid = baseRoomParams.getAnchorUid();
                if (uid == null) {
                    return Unit.INSTANCE;
                }
                // toLongOrNull returns null for non-digit text or values beyond Long range, e.g.
                // "123" gives 123 but "12a" gives null and the job stops.
                IntParser = StringsKt.toLongOrNull(uid);
                if (IntParser == null) {
                    return Unit.INSTANCE;
                }
                CallApi callApi = CallPanelHolder.getCallPanel();
                // Set before the call so that, if fetchProfile suspends, the job resumes in case 1
                // with the result as obj.
                this.label = 1;
                createFlow = callApi.fetchProfile(IntParser.longValue(), this);
                if (createFlow == coroutineSingletons) {
                    return coroutineSingletons;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                // The resumed value is the fetch result and flows into the same handling as a
                // direct return.
                createFlow = obj;
                break;
            case 2:
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 result = (Result2) createFlow;
        // Any other Result2 is dropped, leaving the views as they were.
        if (result instanceof Success) {
            UserFollowRelationInfo info = (UserFollowRelationInfo) ((Success) result).value;
            DefaultScheduler dispatcherType = DefaultScheduler.INSTANCE;
            MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
            PipTextStyleJob styleJob = new PipTextStyleJob(info, this.viewModel, null);
            this.label = 2;
            // View changes run on the main dispatcher; if withContext suspends, the job later
            // resumes in case 2 and completes.
            if (BuildersKt.withContext(mainDispatcher, styleJob, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
