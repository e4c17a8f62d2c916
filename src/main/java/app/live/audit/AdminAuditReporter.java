/*
 * Coroutine body that turns a LiveAuditNotify into an AdminLiveAuditInfo, queues it in
 * AuditDialogManager.pendingAudits and then asks the manager to process the queue. create and
 * invoke build a fresh copy holding the same notify before running it. Label 0 queues the info and
 * starts processing, and label 1 only finishes after processing suspended and resumed.
 */
package app.live.audit;

import com.alnera.video.vibe.lib_commons.model.audit.AdminLiveAuditInfo;
import com.alnera.video.vibe.lib_commons.model.audit.AdminLiveAuditScene;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.privateroom3.LiveAuditNotify;
import app.text.StringDecoder;

public final class AdminAuditReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final LiveAuditNotify owner;

    public AdminAuditReporter(LiveAuditNotify owner, Continuation<? super AdminAuditReporter> continuation) {
        super(2, (Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AdminAuditReporter(owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AdminAuditReporter) (Object) create((CoroutineScope)obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);

            LiveAuditNotify liveAuditNotify = owner;
            // The network scene value is mapped through fromNetScene, and the last field is fixed
            // at 0L.
            AdminLiveAuditInfo adminLiveAuditInfo = new AdminLiveAuditInfo(
                    liveAuditNotify.getLiveId(),
                    liveAuditNotify.getAuditId(),
                    liveAuditNotify.getDeeplink(),
                    AdminLiveAuditScene.Companion_3.fromNetScene(liveAuditNotify.getScene()),
                    liveAuditNotify.getAuditExpireIn(),
                    0L
            );
            // The info is added before processPendingAudits runs, so this call sees the new entry.
            AuditDialogManager.pendingAudits.add(adminLiveAuditInfo);
            // label is set first, so a resumption returns Unit instead of queueing the same audit
            // a second time.
            this.label = 1;
            if (AuditDialogManager.processPendingAudits(this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
