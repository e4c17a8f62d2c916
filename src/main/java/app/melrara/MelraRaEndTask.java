/*
 * Coroutine body that asks the config service to perform the PICK_ME_ACTION_END action for a
 * dialog's live id. On success it logs the returned info and launches a separate task that
 * dismisses the dialog. On a NetException failure it logs the error with its stack. Every result
 * is then passed to the shared net-error handler.
 */
package app.melrara;

import app.audio2.Logger;
import app.dialog5.CommonDialogUtils;
import app.events6.ServiceLocator;
import app.moment.MelraRaAction;
import app.talvovo.MelraRaRepository;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.StringDecoder;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import com.alnera.lib.wire.publish.NetException;
import com.alnera.video.vibe.data.model.melrara.MelraRaInfo;

public final class MelraRaEndTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point of the state machine: 0 before the fetch, 1 after it. Any other value is an
     * illegal resume and throws.
     */
    public int step;
    public final ConfirmDialogFragment state;

    public MelraRaEndTask(ConfirmDialogFragment confirmDialogFragment, Continuation<? super MelraRaEndTask> continuation) {
        super(2, (Continuation) continuation);
        this.state = confirmDialogFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MelraRaEndTask(this.state, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MelraRaEndTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object fetchMelraRa;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ConfirmDialogFragment state = this.state;
        switch (this.step) {
            case 0:
                ResultKt.throwOnFailure(obj);
                ServiceLocator.ServiceLocatorHolder.getClass();
                MelraRaRepository configService = ServiceLocator.ServiceLocatorHolder.get().getConfigService();
                // When the dialog has no live id, a fallback string from removeMarkers is sent
                // instead, so the request never carries null.
                String str = (String) state.getLiveId();
                if (str == null) {
                    str = StringDecoder.removeMarkers("");
                }
                MelraRaAction melraRaParam = MelraRaAction.PICK_ME_ACTION_END;
                // The step is set before the call so that, if fetchMelraRa suspends, the later
                // resume enters case 1 with the result as obj.
                this.step = 1;
                fetchMelraRa = configService.fetchMelraRa(str, melraRaParam, this);
                // The suspension marker is returned unchanged to the caller, which frees the
                // thread until the fetch resumes this task.
                if (fetchMelraRa == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                fetchMelraRa = obj;
                break;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 it = (Result2) fetchMelraRa;
        // On success the info is logged, and dismissal is handed to a new MelraRaDismissTask with
        // a null continuation, launched through launchAsyncWithAuth.
        if (it instanceof Success) {
            MelraRaInfo melraRaInfo = (MelraRaInfo) ((Success) it).value;
            Logger logger = Logger.INSTANCE;
            Logger.log(StringDecoder.removeMarkers("Bas(eCo)mmo*nDi+alo,gFr-agm.ent"), StringDecoder.removeMarkers("end(Pic)kMe* ") + melraRaInfo);
            CommonDialogUtils.launchAsyncWithAuth(new MelraRaDismissTask(state, null));
        }
        if (it instanceof Failure) {
            Throwable error = ((Failure) it).error;
            // Only NetException failures are logged here; other errors reach the shared handler
            // below without a log.
            if (error instanceof NetException) {
                NetException netException = (NetException) error;
                Logger logger = Logger.INSTANCE;
                String tag = StringDecoder.removeMarkers("Bas(eCo)mmo*nDi+alo,gFr-agm.ent");
                Logger.logWithStack("end(Pic)kMe* on+Net,Err-or:. ", new StringBuilder(), netException, logger, tag);
            }
        }
        // This runs for both outcomes, and also for results that are neither Success nor Failure.
        app.text.AppHelper.handleNetError(it);
        return Unit.INSTANCE;
    }
}
