/*
 * Suspend lambda that reports the outcome of a config update. If an error was captured, it logs an
 * error with the config name and the stack trace. Otherwise it logs success together with the
 * manager's current config. In both cases it then posts a FetchEvent to EventBus. As in
 * ReportFetchAction, create() binds the captured values to a new continuation and invoke() runs
 * the body immediately without suspending.
 */
package app.remoteconfig;

import app.api4.Logger;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import logging2.DomainLogger;
import app.eventbus.EventBus;
import app.text.StringDecoder;
import app.fileutil.AppUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ReportUpdateAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final RemoteConfigManager provider;

    public final String configName;

    public final long timeMillis;

    public final Throwable error;

    public final String source;

    public ReportUpdateAction(RemoteConfigManager provider, String configName, long timeMillis, Throwable error, String source, Continuation<? super ReportUpdateAction> completion) {
        super(2, (Continuation) completion);

        this.provider = provider;

        this.configName = configName;

        this.timeMillis = timeMillis;

        this.error = error;

        this.source = source;

    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ReportUpdateAction(this.provider, this.configName, this.timeMillis, this.error, this.source, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ReportUpdateAction) (Object) create((CoroutineScope) p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before any logging or posting.
        ResultKt.throwOnFailure(value);
        RemoteConfigManager provider = this.provider;
        String configName = this.configName;
        long timeMillis = this.timeMillis;
        Throwable error = this.error;
        String source = this.source;
        AtomicBoolean started = RemoteConfigManager.Companion.getStarted();
        // The error only decides the log level and the message; the event below is posted whatever
        // the outcome.
        if (error != null) {
            DomainLogger logger = DomainLogger.INSTANCE;
            DomainLogger.error(StringDecoder.removeMarkers("Rem(ote)Con*fig+Man,age-r"), StringDecoder.removeMarkers("upd(ate) ") + configName + " " + AppUtils.stackTraceToString(error));
        } else {
            DomainLogger logger = DomainLogger.INSTANCE;
            // The success line shows provider.currentConfig, the manager's state after the update,
            // not configName.
            DomainLogger.info(StringDecoder.removeMarkers("Rem(ote)Con*fig+Man,age-r"), StringDecoder.removeMarkers("upd(ate) su*cce+ss ") + provider.currentConfig);
        }
        EventBus bus = EventBus.instance;
        // configName fills the event's result field. A null error gives that event's reason entry
        // the fallback text.
        EventBus.post(new FetchEvent(configName, timeMillis, error, source));
        return Unit.INSTANCE;
    }


}
