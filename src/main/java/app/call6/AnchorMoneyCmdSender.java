/*
 * Suspending block with no suspension points. It copies money fields from a UserInfo into an
 * AnchorMoneyCmd and posts the command through EventBus. AnchorMoneyLoader runs it on the main
 * dispatcher once it has a refreshed UserInfo.
 */
package app.call6;

import app.eventbus.EventBus;
import app.text.StringDecoder.AppHelper;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorMoneyCmd;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AnchorMoneyCmdSender extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Must be non-null, since invokeSuspend reads its fields without a check.
     */
    public final UserInfo $userInfo;

    public AnchorMoneyCmdSender(UserInfo userInfo, Continuation<? super AnchorMoneyCmdSender> continuation) {
        super(2, (Continuation) continuation);
        this.$userInfo = userInfo;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The same UserInfo is reused by each new instance.
        return (Continuation<Unit>) (Continuation) new AnchorMoneyCmdSender(this.$userInfo, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AnchorMoneyCmdSender) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Only a failed resumed value throws here. Otherwise the body runs straight through and
        // returns Unit.
        ResultKt.throwOnFailure($result);
        EventBus eventBus = EventBus.instance;
        UserInfo userInfo = this.$userInfo;
        String todaySpecie;
        String cash;
        // A null todaySpecie or cash falls back to removeMarkers("0"). getTotalSpecie and
        // getSilverBeans are passed exactly as returned.
        AnchorMoneyCmd anchorMoneyCmd = new AnchorMoneyCmd(userInfo.getTotalSpecie(),
                (todaySpecie = userInfo.getTodaySpecie()) == null ? AppHelper.removeMarkers("0") : todaySpecie,
                (cash = userInfo.getCash()) == null ? AppHelper.removeMarkers("0") : cash, userInfo.getSilverBeans());
        EventBus.post(anchorMoneyCmd);
        return Unit.INSTANCE;
    }
}
