/*
 * A two-state coroutine that fetches action info for the panel's current room and opens the
 * related dialog when the fetch succeeds. State 0 reads the room number, stores it in liveId and
 * calls fetchMelraRa on the config service with PICK_ME_ACTION_BEFORE_START_CHECK, suspending if
 * the fetch does. State 1 resumes with the fetch result. A Success launches
 * ShowMelraRaDialogCoroutine on the main scope with the room number and the returned info. A
 * NetException failure is logged, and every result is then passed to handleNetError.
 */
package app.live4;

import app.audio2.Logger;
import app.coroutines.AppScopes;
import app.events6.ServiceLocator;
import app.moment.MelraRaAction;
import app.talvovo.MelraRaRepository;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;
import com.alnera.lib.wire.publish.NetException;
import com.alnera.video.vibe.data.model.melrara.MelraRaInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MelraRaActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * liveId is kept in a field so that the room number read before suspension is still available
     * after the resume.
     */
    public String liveId;
    public int label;
    public final ToolboxPanel panel;

    public MelraRaActionCoroutine(ToolboxPanel panel, Continuation<? super MelraRaActionCoroutine> completion) {
        super(2, (Continuation) completion);
        this.panel = panel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new MelraRaActionCoroutine(panel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MelraRaActionCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object step) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        ToolboxPanel panel = this.panel;
        String liveId;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Restores the room number saved in state 0, because the local variable does not
            // survive the suspension.
            liveId = this.liveId;
            ResultKt.throwOnFailure(step);
        } else {
            ResultKt.throwOnFailure(step);
            liveId = panel.roomViewModel.getRoomNo();
            MelraRaRepository repository = ServiceLocator.ServiceLocatorHolder.get().getConfigService();
            MelraRaAction actionType = MelraRaAction.PICK_ME_ACTION_BEFORE_START_CHECK;
            this.liveId = liveId;
            // Both fields are written before the fetch, so a resume enters the label 1 branch and
            // finds the saved room number.
            this.label = 1;
            Object fetched = repository.fetchMelraRa(liveId, actionType, this);
            if (fetched == suspended) {
                return suspended;
            }
            step = fetched;
        }

        Result2 result = (Result2) step;
        if (result instanceof Success) {
            MelraRaInfo melraRaInfo = (MelraRaInfo) ((Success) result).value;
            // The dialog coroutine is launched and not awaited, so the log line below can run
            // before the dialog appears.
            kotlinx.coroutines.BuildersKt.launch(AppScopes.mainScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowMelraRaDialogCoroutine(panel, liveId, melraRaInfo, null));
            Logger.info("EY", AppHelper.removeMarkers("pic(kMe)Act*ion+ on,Suc-ces.s: ") + melraRaInfo);
        }

        if (result instanceof Failure) {
            Throwable exception = ((Failure) result).error;
            // A failure whose error is not a NetException is not logged here but still reaches
            // handleNetError.
            if (exception instanceof NetException) {
                NetException netException = (NetException) exception;
                Logger.info("EY", AppHelper.removeMarkers("pic(kMe)Act*ion+ er,ror-: ") + netException);
            }
        }

        // handleNetError is called for Success and Failure alike.
        AppHelper.handleNetError(result);
        return Unit.INSTANCE;
    }
}
