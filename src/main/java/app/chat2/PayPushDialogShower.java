/*
 * Runs on the main dispatcher to open the recharge dialog for a pay push. It gets a
 * FragmentManager from the controller's provider and adds a RechargeDialog with the event scene
 * and target id as Bundle arguments when no fragment with the same tag is present. It then marks
 * the controller's companion as disabled.
 */
package app.chat2;

import androidx.fragment.app.FragmentManager;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.coins.RechargeDialog;
import app.text.AppHelper;

public final class PayPushDialogShower extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TouchPopupController this$0;
    public final EventScene $scene;
    public final String $targetId;

    public PayPushDialogShower(TouchPopupController touchPopupController, EventScene eventScene, String str, Continuation<? super PayPushDialogShower> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = touchPopupController;
        this.$scene = eventScene;
        this.$targetId = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        EventScene eventScene = this.$scene;
        String targetId = this.$targetId;
        return (Continuation<Unit>) (Continuation) new PayPushDialogShower(this.this$0, eventScene, targetId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PayPushDialogShower) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The provider is invoked on each run, so the manager is whatever the controller supplies
        // at that moment.
        FragmentManager manager = this.this$0.getFragmentManagerProvider().invoke();
        String tag = AppHelper.removeMarkers("Pus(hPa)yDi*alo+g");
        // Show only when the manager allows it and the dialog is not shown yet
        if (!manager.isDestroyed() && manager.findFragmentByTag(tag) == null) {
            RechargeDialog rechargeDialog = new RechargeDialog();
            // Two arguments go into the Bundle: the scene under the first key and the target id
            // under the second; bundleOf stores each value by its runtime type.
            Pair[] pairs = new Pair[2];
            String sceneKey = AppHelper.removeMarkers("pay(_sc)ene");
            pairs[0] = new Pair<>(sceneKey, this.$scene);
            String targetKey = AppHelper.removeMarkers("pay(_ta)rge*t_u+id");
            pairs[1] = new Pair<>(targetKey, this.$targetId);
            rechargeDialog.setArguments(androidx.core.os.BundleKt.bundleOf(pairs));
            rechargeDialog.show(manager, tag);
        }
        // setDisabled(true) runs even when no dialog was added because the manager was destroyed
        // or a fragment with the tag already existed.
        TouchPopupController.Companion.setDisabled(true);
        return Unit.INSTANCE;
    }
}
