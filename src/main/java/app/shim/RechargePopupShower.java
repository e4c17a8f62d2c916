/*
 * Coroutine body that shows the reward dialog for a popup response on the captured MainActivity.
 * RechargePopupTask creates it with the fetched PopupPushResponse and runs it through withContext
 * on the main dispatcher. It never suspends and returns Unit whether or not a dialog appeared.
 */
package app.shim;

import app.feature2.PopupPushResponse;

import app.main.MainActivity;

import app.popup.PopupData;

import com.alnera.video.vibe.internal.dialog.GuideDialogHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RechargePopupShower extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This holds the response fetched by RechargePopupTask. create copies it, together with the
     * activity, into each fresh instance.
     */
    public final PopupPushResponse $popupResponse;
    public final MainActivity activity;

    public RechargePopupShower(PopupPushResponse popupPushResponse, MainActivity mainActivity, Continuation<? super RechargePopupShower> continuation) {
        super(2, (Continuation) continuation);
        this.$popupResponse = popupPushResponse;
        this.activity = mainActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RechargePopupShower(this.$popupResponse, this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RechargePopupShower) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The popup data is read on each run, so it reflects the response object as it is at that
        // moment.
        PopupData popupData = this.$popupResponse.getPopup_data();
        // A response without popup data ends quietly and shows no dialog.
        if (popupData != null) {
            GuideDialogHelper.showRewardDialog(this.activity, popupData);
        }
        return Unit.INSTANCE;
    }
}
