/*
 * A coroutine body that asks PaymentService for a pay result and, when the answer is false,
 * switches to the main dispatcher to run PayDialogTask there. The state field records where to
 * resume: 0 on first entry, 1 while waiting on queryPayResult, and 2 while waiting on the
 * withContext call. invoke builds a fresh copy through create, so each launch starts at state 0
 * with the same captured context, scene, tag and extra info.
 */
package app.coroutine2;

import android.content.Context;

import com.alnera.video.vibe.lib_commons.model.PayExtraInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

import app.pay4.PaymentService;
import app.locator.ResourceHelper;
import app.text.AppHelper;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class PayCheckFlow extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Context context;
    public final PayExtraInfo extraInfo;
    public final EventScene scene;
    public final String sourceTag;
    /**
     * Resume point read by invokeSuspend; it is set before each suspending call so that the next
     * resume lands in the matching branch.
     */
    public int state;

    public PayCheckFlow(Context context, EventScene eventScene, String str, PayExtraInfo payExtraInfo, Continuation<? super PayCheckFlow> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
        this.scene = eventScene;
        this.sourceTag = str;
        this.extraInfo = payExtraInfo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new PayCheckFlow(this.context, this.scene, this.sourceTag, this.extraInfo, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((PayCheckFlow) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        if (label != 0) {
            if (label == 1) {
                ResultKt.throwOnFailure(obj);
            } else if (label == 2) {
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultKt.throwOnFailure(obj);
            PaymentService paymentService = (PaymentService) ResourceHelper.requireService(PaymentService.class);
            
            Context ctx = this.context;
            EventScene eventScene = this.scene;
            String str = this.sourceTag;
            // A null sourceTag is replaced only for the query; PayDialogTask below still receives
            // the raw field, which may be null.
            if (str == null) {
                str = AppHelper.removeMarkers("");
            }
            PayExtraInfo payExtraInfo = this.extraInfo;
            // Set before the call: if queryPayResult suspends, the later resume enters with state
            // 1 and falls through to the Boolean check below.
            this.state = 1;
            obj = paymentService.queryPayResult(ctx, eventScene, str, payExtraInfo, this);
            if (obj == suspended) {
                return suspended;
            }
        }
        // Resuming with TRUE returns Unit and shows nothing; FALSE goes on to the dialog step.
        if (((Boolean) obj).booleanValue()) {
            return Unit.INSTANCE;
        }
        
        // Query returned false: open the pay dialog
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        CoroutineContext mainDispatcher = MainDispatcherLoader.dispatcher;
        PayDialogTask salePayTask = new PayDialogTask(this.context, this.scene, this.sourceTag, this.extraInfo, null);
        // State 2 is set before withContext so that a suspended switch to the main dispatcher
        // resumes into the branch that only returns Unit.
        this.state = 2;
        if (BuildersKt.withContext(mainDispatcher, salePayTask, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
