/*
 * Opens the gift sheet through the LiveRoomController service with the stored arguments;
 * UserGateCheck runs it on the main dispatcher once its checks pass. It never suspends.
 */
package app.call3;

import android.content.Context;

import app.live3.LiveRoomController;
import app.locator.Services;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ServiceStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String userId;
    public final FollowType store;
    public final String packageName;
    public final String region;
    public final EntryPoint api;

    /**
     * Argument order differs from field order: str goes to userId, the parameter named region to
     * packageName, and region2 to region. create passes the fields back in this same order.
     */
    public ServiceStarter(Context context2, FollowType store2, EntryPoint api2, String str, String region, String region2, Continuation continuation) {
        super(2, continuation);
        this.context = context2;
        this.userId = str;
        this.store = store2;
        this.packageName = region;
        this.region = region2;
        this.api = api2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ServiceStarter(this.context, this.store, this.api, this.userId, this.packageName, this.region, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ServiceStarter) (Object) create(obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The service is looked up on each run rather than kept in a field.
        ResultKt.throwOnFailure(obj);
        ((LiveRoomController) Services.getService(LiveRoomController.class)).showGiftSheet(this.context, this.userId, this.store, this.packageName, this.region, this.api);
        return Unit.INSTANCE;
    }
}
