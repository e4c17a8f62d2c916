/*
 * Coroutine body that fetches the recharge-activity start notice popup and shows it when the fetch
 * succeeds. It asks the RpcService from UserHolder to load the page for
 * POPUP_TYPE_RECHARGE_ACTIVITY_START_NOTICE. For a Success result it switches to the main
 * dispatcher with a RechargePopupShower carrying the response. The stage field tracks three
 * points: 0 at start, 1 after the load and 2 after the dialog step.
 */
package app.shim;

import app.feature2.PopupPushResponse;

import app.main.MainActivity;

import app.popup.PopupType;

import app.result.Result2;
import app.result.Success;

import app.text.AppHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import rpc.client.RpcService;
import rpc.client.UserHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class RechargePopupTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int stage;
    public final MainActivity activity;

    public RechargePopupTask(MainActivity mainActivity, Continuation<? super RechargePopupTask> continuation) {
        super(2, (Continuation) continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RechargePopupTask(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RechargePopupTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.stage) {
            case 0:
                ResultKt.throwOnFailure(obj);
                RpcService user = UserHolder.getUser();
                PopupType popupType = PopupType.POPUP_TYPE_RECHARGE_ACTIVITY_START_NOTICE;
                // stage is set before loadPage, so a suspended load resumes in case 1 and goes
                // straight to handling the result.
                this.stage = 1;
                // obj is reused for the result. The code after the switch reads the same variable
                // whether loadPage returned inline or the coroutine resumed in case 1 with the
                // value.
                obj = user.loadPage(popupType, this);
                if (obj == obj2) {
                    return obj2;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            case 2:
                // stage 2 means the dialog step was what suspended. Once its failure check passes,
                // nothing remains to do.
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Any Result2 that is not Success ends the task without a popup.
        Result2 result = (Result2) obj;
        if (result instanceof Success) {
            // Success.value is cast to PopupPushResponse, so loadPage must yield that type for
            // this popup type or the cast throws.
            PopupPushResponse popupPushResponse = (PopupPushResponse) ((Success) result).value;
            DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
            MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
            MainActivity mainActivity = this.activity;
            RechargePopupShower rechargePopupShower = new RechargePopupShower(popupPushResponse, mainActivity, null);
            // stage is set before withContext, so a suspended dialog step resumes in case 2 rather
            // than handling the load result again.
            this.stage = 2;
            // withContext suspends this coroutine until RechargePopupShower has finished on the
            // main dispatcher.
            if (BuildersKt.withContext(mainDispatcher, rechargePopupShower, this) == obj2) {
                return obj2;
            }
        }
        return Unit.INSTANCE;
    }
}
