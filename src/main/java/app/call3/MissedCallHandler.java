package app.call3;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.audio2.ActivityTracker;
import app.live3.LiveRoomController;
import app.locator.ResourceHelper;

import com.alnera.video.vibe.data.model.call.ShowMissedOutboundCallModel;

import hWJ.aUu;

/**
 * Coroutine body that shows a missed outbound call through LiveRoomController, on the current
 * foreground activity.
 */
public final class MissedCallHandler extends gYv.Fv implements hiw.Wt_2 {
    public final ShowMissedOutboundCallModel call;
    public final String source;

    public MissedCallHandler(ShowMissedOutboundCallModel showMissedOutboundCallModel, String source, gSL.is_2<? super MissedCallHandler> continuation) {
        super(2, (gSL.is_2) continuation);
        this.call = showMissedOutboundCallModel;
        this.source = source;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new MissedCallHandler(this.call, this.source, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MissedCallHandler) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(obj);
        ShowMissedOutboundCallModel showMissedOutboundCallModel = this.call;
        // When the model says not to show, the body does nothing.
        boolean showModel = showMissedOutboundCallModel.getShowModel();
        String str = this.source;
        if (showModel) {
            FragmentActivity activity = null;
            // Only the tracked foreground activity is used, and only if it is a FragmentActivity.
            Activity foreground = ActivityTracker.foregroundActivity;
            if (foreground instanceof FragmentActivity) {
                activity = (FragmentActivity) foreground;
            }
            // Without a suitable foreground activity, the missed call is dropped with no retry or
            // log.
            if (activity != null) {
                ((LiveRoomController) ResourceHelper.requireService(LiveRoomController.class)).showMissedCall(activity, str, showMissedOutboundCallModel);
            }
        }
        return gFD.ahz.iZ;
    }
}
