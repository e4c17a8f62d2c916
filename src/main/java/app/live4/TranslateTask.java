/*
 * Toggles the video-call translation switch. It reads the current local switch and asks the client
 * for the opposite state. On success it hands the returned state to TranslateRefreshTask for
 * storage and redraw, shows a toast and records an analytics event. invokeSuspend is a two-state
 * machine around the single network call. Both Success and Failure results then pass through
 * AppHelper.handleNetError.
 */
package app.live4;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import analytics2.GarveFenUtils;
import app.analytics3.EventTracker;
import app.audio2.Logger;
import app.audio2.ToastUtils;
import app.dialog5.CommonDialogUtils;
import app.offline.resource.LogUtil;
import app.events6.ServiceLocator;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.switches.SwitchState;
import app.text.AppHelper;
import com.alnera.lib.wire.publish.NetException;
import com.alnera.video.vibe.R;
import translation.TranslationClient;

public final class TranslateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final ToolboxPanel host;

    public TranslateTask(ToolboxPanel host, Continuation<? super TranslateTask> continuation) {
        super(2, (Continuation) continuation);
        this.host = host;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TranslateTask(host, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TranslateTask) (Object) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object response) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
        case 0:
            ResultKt.throwOnFailure(response);
            TranslationClient client = ServiceLocator.ServiceLocatorHolder.get().getLogService();
            // The request asks for the inverse of the stored switch, so a stored "on" produces a
            // request with enable set to false.
            boolean enable = !GarveFenUtils.isTranslationCallSwitchOn();
            // The label is set before the call so a suspended request resumes in case 1 with its
            // response.
            this.label = 1;
            response = client.fetchTranslation(2, enable, this);
            if (response == suspended) {
                return suspended;
            }
            break;
        case 1:
            ResultKt.throwOnFailure(response);
            break;
        default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        Result2 result = (Result2) response;
        if (result instanceof Success) {
            SwitchState state = (SwitchState) ((Success) result).value;
            Logger logger = Logger.INSTANCE;
            Logger.info("EY", AppHelper.removeMarkers("ope(rat)eTr*ans+lat,eSw-itc.h s/ucc0ess1 ") + state);
            // The state returned by the server, not the requested one, is what gets passed on for
            // storage and redraw.
            CommonDialogUtils.launchAsyncWithAuth(new TranslateRefreshTask(state, this.host, null));
            // The toast text is chosen by the returned dismissed flag, with one string resource
            // for each value.
            if (state.dismissed) {
                Lazy mainLooper = ToastUtils.mainLooper;
                ToastUtils.showShortToastRes(R.string.vbz);
            } else {
                Lazy mainLooper = ToastUtils.mainLooper;
                ToastUtils.showShortToastRes(R.string.vby);
            }

            // The analytics value is picked from the same dismissed flag, so the toast and the
            // event always agree.
            EventTracker.logTranslateSwitch(AppHelper.removeMarkers("cli(ck"), AppHelper.removeMarkers("vid(eo_)cal*l"), AppHelper.removeMarkers(state.dismissed ? "ope(n" : "clo(se"));
        }

        if (result instanceof Failure) {
            Throwable error = ((Failure) result).error;
            // Only network exceptions get this extra log line; any other Failure error reaches
            // just the shared handler below.
            if (error instanceof NetException) {
                NetException exception = (NetException) error;
                Logger logger = Logger.INSTANCE;
                LogUtil.logError("ope(rat)eTr*ans+lat,eSw-itc.h e/rro0r: ", new StringBuilder(), exception, logger, "EY");
            }
        }

        // Called with Success and Failure alike, after the specific handling above.
        AppHelper.handleNetError(result);
        return Unit.INSTANCE;
    }
}
