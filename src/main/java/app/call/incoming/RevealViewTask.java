package app.call.incoming;

import android.widget.ImageView;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import app.text.AppHelper;
import util.Logger;

/**
 * Makes the hang-up button visible and logs that. It touches a view, so it must run on the main
 * thread.
 */
public final class RevealViewTask extends Fv implements Wt_2 {
    public final CallPreviewFragment $this_setupHangupButtonTracking;

    public RevealViewTask(CallPreviewFragment callPreviewFragment, gSL.is_2<? super RevealViewTask> continuation) {
        super(2, (gSL.is_2) continuation);
        this.$this_setupHangupButtonTracking = callPreviewFragment;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new RevealViewTask(this.$this_setupHangupButtonTracking, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RevealViewTask) (Object) create((aUu) obj, (gSL.is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ random = gVS.iZ.COROUTINE_SUSPENDED;
        Kw.iZ(obj);
        CallPreviewFragment callPreviewFragment = this.$this_setupHangupButtonTracking;
        ImageView imageView = callPreviewFragment.hangupButton;
        // When the button is null only the log line runs.
        if (imageView != null) {
            // 0 is View.VISIBLE.
            imageView.setVisibility(0);
        }
        Logger logger = Logger.INSTANCE;
        String removeMarkers = AppHelper.removeMarkers("dq-(mat)ch,*ivC+los,e V-ISI.BLE");
        logger.debug(callPreviewFragment.logTag, removeMarkers);
        return ahz.iZ;
    }
}
