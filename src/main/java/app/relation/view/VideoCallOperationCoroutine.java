/*
 * Toggles the call translation switch through the translation client and reacts to the server's
 * answer. It requests the opposite of GarveFenUtils.isTranslationCallSwitchOn(), suspending at
 * most once on fetchTranslation, then branches on the Result2 type. On Success it logs the
 * returned SwitchState, launches TranslationErrorCoroutine to persist it and refresh the icon,
 * shows one of two toasts chosen by dismissed, and logs a click event. On Failure a NetException
 * is logged. Every result is then passed to AppHelper.handleNetError.
 */
package app.relation.view;

import app.audio2.ErrorReporter;
import app.audio2.Logger;
import app.dialog5.CommonDialogUtils;
import app.join.SdkBootstrap;
import app.events6.ServiceLocator;
import kotlinx.coroutines.BuildersKt;
import analytics2.GarveFenUtils;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.switches.SwitchState;
import app.text.AppHelper;
import app.analytics3.EventTracker;

import com.alnera.lib.wire.publish.NetException;
import com.alnera.video.vibe.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import translation.TranslationClient;

/**
 * Coroutine that toggles the call translation switch and handles the result.
 */
public final class VideoCallOperationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final VideoCallPage holder;
    public int label;

    public VideoCallOperationCoroutine(VideoCallPage holder, Continuation<? super VideoCallOperationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VideoCallOperationCoroutine(holder, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((VideoCallOperationCoroutine)create(scope, (Continuation<? super Unit>)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                TranslationClient translationClient = ServiceLocator.ServiceLocatorHolder.get().getLogService();
                // Computed from the current switch reading, so each run asks for the opposite
                // state.
                boolean enable = !GarveFenUtils.isTranslationCallSwitchOn();
                // Set before the call so a suspended fetch re-enters case 1 with the server's
                // result.
                this.label = 1;
                result = translationClient.fetchTranslation(2, enable, this);
                if (result == coroutineSingletons) {
                    return coroutineSingletons;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(
                        AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Success and Failure are tested separately, so a Result2 that is neither only reaches
        // handleNetError.
        Result2 result2 = (Result2) result;
        if (result2 instanceof Success) {
            SwitchState switchState = (SwitchState) ((Success) result2).value;
            String eTh = AppHelper.removeMarkers("Use(rVi)deo*Cal+lCo,mpo-nen.t");
            String msg = AppHelper.removeMarkers("ope(rat)eTr*ans+lat,eSw-itc.h s/ucc0ess1 ") + switchState;
            Logger.info(eTh, msg);
            // Launched without waiting, so the store write and icon update may finish after the
            // toast and event below.
            CommonDialogUtils.launchAsyncWithAuth(new TranslationErrorCoroutine(switchState, holder, null));
            // True shows toast vbz, false shows vby.
            if (switchState.dismissed) {
                ErrorReporter.showShortToastRes(R.string.vbz);
            } else {
                ErrorReporter.showShortToastRes(R.string.vby);
            }
            // The returned state is logged here, the same value the coroutine launched above
            // stores, so the log does not depend on that write having run.
            EventTracker.logTranslateSwitch(
                AppHelper.removeMarkers("cli(ck"),
                AppHelper.removeMarkers("vid(eo_)cal*l"),
                AppHelper.removeMarkers(switchState.dismissed ? "ope(n" : "clo(se"));
        }
        if (result2 instanceof Failure) {
            Throwable t = ((Failure) result2).error;
            // Only NetException failures are logged here; any other error goes to handleNetError
            // alone.
            if (t instanceof NetException) {
                NetException err = (NetException) t;
                Logger logger2 = Logger.INSTANCE;
                String eTh2 = AppHelper.removeMarkers("Use(rVi)deo*Cal+lCo,mpo-nen.t");
                SdkBootstrap.appendError("ope(rat)eTr*ans+lat,eSw-itc.h e/rro0r: ", new StringBuilder(), err, logger2, eTh2);
            }
        }
        // Reached for success and failure alike.
        AppHelper.handleNetError(result2);
        return Unit.INSTANCE;
    }
}
