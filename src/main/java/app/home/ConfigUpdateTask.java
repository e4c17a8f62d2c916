/*
 * Runs a one-shot coroutine body that checks ConfigManager.instance and then calls
 * ConfigManager.fetchUpdate(), logging when the call returns. invoke builds a fresh instance
 * through create and runs invokeSuspend on it directly. Nothing in the body suspends, so the whole
 * body completes in one call and always returns Unit.
 */
package app.home;

import com.alnera.lib.cloudconfig.core.ConfigManager;

import app.analytics2.EventRecord;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import logging.Logger;
import app.text.AppHelper;
import app.log3.FlagDefaults;
import app.empty.AppUtils;

public final class ConfigUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ConfigUpdateTask(2, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ConfigUpdateTask) (Object) create((CoroutineScope) coroutineScope,
                (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value is a failure, so a failed start never reaches the fetch.
        ResultKt.throwOnFailure(obj);
        try {
            AppUtils.assertPresent(ConfigManager.instance, AppHelper.removeMarkers("ple(ase) ca*ll +ini,t m-eth.od /fir0st"));
            ConfigManager.fetchUpdate();
            Logger logger = Logger.INSTANCE;
            Logger.info(AppHelper.removeMarkers("Mai(nVi)ewM*ode+l"), AppHelper.removeMarkers("upd(ate)Con*fig"));
        } catch (Exception e) {
            Logger logger2 = Logger.INSTANCE;
            logger2.e(AppHelper.removeMarkers("Mai(nVi)ewM*ode+l"),
                    AppHelper.removeMarkers("fet(chU)pda*te +err,or ") + e);
            // A failure is reported twice, to the log and as an EventRecord whose parameter holds
            // the exception text. The Exception is then swallowed, so the caller never sees it.
            // Throwables that are not Exceptions still escape this catch.
            EventRecord event = new EventRecord(AppHelper.removeMarkers("con(fig)_up*dat+e_e,rro-r"));
            event.putParam(AppHelper.removeMarkers("msg"), String.valueOf(e));
            FlagDefaults.helper.dispatchWithDefaults(event, false, 3);
        }
        return Unit.INSTANCE;
    }

    // Stub constructor: always fails
    public ConfigUpdateTask() {
        super(0);
        throw null;
    }

    public ConfigUpdateTask(int arity, Continuation completion) {
        super(arity, completion);
    }
}
