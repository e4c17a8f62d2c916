/*
 * Serialises a MenuOptions.VisibilityConfig to JSON and stores the string in KvStore along with
 * MenuOptions.imageCacheKey(). The body never suspends and always returns Unit.
 */
package app.home;

import app.device5.JsonUtils;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.storage.KvStore;

public final class ReportSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuOptions reporter;
    public final MenuOptions.VisibilityConfig request;

    public ReportSender(MenuOptions menuOptions, MenuOptions.VisibilityConfig visibilityConfig,
                 Continuation<? super ReportSender> continuation) {
        super(2, (Continuation) continuation);
        this.reporter = menuOptions;
        this.request = visibilityConfig;
    }

    @Override
    public final Continuation<Unit> create(Object coroutineScope, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation)
                new ReportSender(reporter, request, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ReportSender) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MenuOptions.VisibilityConfig config = this.request;
        Object jsonData;
        // Any Throwable from toJson is wrapped in a Result.Failure and then mapped to null. A
        // serialisation error therefore skips the write instead of failing the coroutine.
        try {
            jsonData = JsonUtils.toJson(config);
        } catch (Throwable e) {
            jsonData = new Result.Failure(e);
        }
        if (jsonData instanceof Result.Failure) {
            jsonData = null;
        }
        String jsonString = (String) jsonData;
        // A null string, whether from a failure or returned by toJson itself, leaves the store
        // untouched.
        if (jsonString != null) {
            KvStore.putValue(jsonString, MenuOptions.imageCacheKey());
        }
        return Unit.INSTANCE;
    }
}
