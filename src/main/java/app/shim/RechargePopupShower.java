package app.shim;

import app.feature2.PopupPushResponse;

import app.main.MainActivity;

import app.popup.PopupData;

import com.alnera.video.vibe.internal.dialog.GuideDialogHelper;

import hWJ.aUu;

/**
 * Shows the reward dialog from the pushed popup data; a response without popup data is ignored.
 */
public final class RechargePopupShower extends gYv.Fv implements hiw.Wt_2 {
    public final PopupPushResponse $popupResponse;
    public final MainActivity activity;

    public RechargePopupShower(PopupPushResponse popupPushResponse, MainActivity mainActivity, gSL.is_2<? super RechargePopupShower> continuation) {
        super(2, (gSL.is_2) continuation);
        this.$popupResponse = popupPushResponse;
        this.activity = mainActivity;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new RechargePopupShower(this.$popupResponse, this.activity, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RechargePopupShower) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(obj);
        // getPopupData may return null, so the dialog is shown only when data is present.
        PopupData popupData = this.$popupResponse.getPopupData();
        if (popupData != null) {
            GuideDialogHelper.showRewardDialog(this.activity, popupData);
        }
        return gFD.ahz.iZ;
    }
}
