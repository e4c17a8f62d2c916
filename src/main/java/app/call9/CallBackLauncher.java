package app.call9;

import android.app.Activity;
import android.content.Intent;

import app.call.activity.CallBackActivity;

import com.alnera.video.vibe.msg.nimsdk.customcmd.CallBackCmd;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import app.text.AppHelper;
import util.Logger;

/**
 * Runs on the main dispatcher and starts CallBackActivity with the command and its scene as
 * extras. It has no suspension point, so it finishes in one pass.
 */
public final class CallBackLauncher extends Fv implements Wt_2 {
    public final Activity $activity;
    public final CallBackCmd $callBackCmd;

    public CallBackLauncher(Activity activity, CallBackCmd callBackCmd, gSL.is_2<? super CallBackLauncher> continuation) {
        super(2, (gSL.is_2) continuation);
        this.$activity = activity;
        this.$callBackCmd = callBackCmd;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new CallBackLauncher(this.$activity, this.$callBackCmd, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CallBackLauncher) (Object) create((aUu) obj, (gSL.is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ random = gVS.iZ.COROUTINE_SUSPENDED;
        Kw.iZ(obj);
        int i = CallBackActivity.DEFAULT_CODE;
        Intent intent = new Intent();
        Activity activity = this.$activity;
        // The activity passed in is the top activity from the caller and serves as context for the
        // explicit intent.
        intent.setClass(activity, CallBackActivity.class);
        String cmdKey = AppHelper.removeMarkers("KEY(_CA)LL_*BAC+K_C,MD");
        CallBackCmd callBackCmd = this.$callBackCmd;
        intent.putExtra(cmdKey, callBackCmd);
        intent.putExtra(AppHelper.removeMarkers("KEY(_CA)LL_*BAC+K_S,CEN-E"), callBackCmd.getScene());
        activity.startActivity(intent);
        Logger logger = Logger.INSTANCE;
        Logger.info(AppHelper.removeMarkers("Cal(lBa)ckA*cti+vit,y"), AppHelper.removeMarkers("sta(rt )Cal*lBa+ckA,cti-vit.y"));
        return ahz.iZ;
    }
}
