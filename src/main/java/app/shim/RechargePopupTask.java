package app.shim;

import app.feature2.PopupPushResponse;

import app.main.MainActivity;

import app.popup.PopupType;

import app.result.Result;
import app.result.Success;

import app.text.AppHelper;

import hWJ.aUu;
import hWJ.bDy_2;
import hWJ.c0B_2;

import rpc.client.RpcService;
import rpc.client.UserHolder;

/**
 * Loads the recharge start notice popup page and, on Success, hands the response to
 * RechargePopupShower with the activity.
 */
public final class RechargePopupTask extends gYv.Fv implements hiw.Wt_2 {
    public int stage;
    public final MainActivity activity;

    public RechargePopupTask(MainActivity mainActivity, gSL.is_2<? super RechargePopupTask> continuation) {
        super(2, (gSL.is_2) continuation);
        this.activity = mainActivity;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new RechargePopupTask(this.activity, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RechargePopupTask) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = gVS.iZ.COROUTINE_SUSPENDED;
        switch (this.stage) {
            case 0:
                gFD.Kw.iZ(obj);
                RpcService user = UserHolder.getUser();
                PopupType popupType = PopupType.POPUP_TYPE_RECHARGE_ACTIVITY_START_NOTICE;
                this.stage = 1;
                // The loaded result is kept in obj, so the direct and the resumed paths both reach
                // the Result cast below.
                obj = user.loadPage(popupType, this);
                if (obj == obj2) {
                    return obj2;
                }
                break;
            case 1:
                gFD.Kw.iZ(obj);
                break;
            // Stage 2 means the shower step already ran; resuming only finishes the task.
            case 2:
                gFD.Kw.iZ(obj);
                return gFD.ahz.iZ;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result result = (Result) obj;
        // Any non-Success result ends the task without showing anything.
        if (result instanceof Success) {
            PopupPushResponse popupPushResponse = (PopupPushResponse) ((Success) result).value;
            h4r.iq dispatcher = bDy_2.iZ;
            c0B_2 mainDispatcher = hYH.ahz.iZ;
            MainActivity mainActivity = this.activity;
            RechargePopupShower rechargePopupShower = new RechargePopupShower(popupPushResponse, mainActivity, null);
            // Set before handing off, so a resume returns through case 2 instead of loading the
            // page again.
            this.stage = 2;
            if (hWJ.wb.qD(mainDispatcher, rechargePopupShower, this) == obj2) {
                return obj2;
            }
        }
        return gFD.ahz.iZ;
    }
}
