package app.call;

import app.call.activity.VideoCallActivity;

import android.app.Activity;

import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;

import gFD.ahz;

import hWJ.aUu;

import hiw.Wt_2;

import app.text.AppHelper;
import app.config8.PageRecord;

/**
 * Opens the video call screen for a channel without suspending.
 */
public final class StartCallCoroutine extends gYv.Fv implements Wt_2 {

    public final String channelId;
    public final boolean isVideo;
    public final Activity activity;
    public final String sceneCode;
    public final int sceneType;

    public StartCallCoroutine(String str, boolean z, Activity activity, String str2, int i, gSL.is_2<? super StartCallCoroutine> continuation2) {
        super(2, (gSL.is_2) continuation2);
        this.channelId = str;
        this.isVideo = z;
        this.activity = activity;
        this.sceneCode = str2;
        this.sceneType = i;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation2) {
        return (gSL.is_2<ahz>) (gSL.is_2) new StartCallCoroutine(this.channelId, this.isVideo, this.activity, this.sceneCode, this.sceneType, (gSL.is_2) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartCallCoroutine) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gFD.Kw.iZ(obj);
        String str = this.channelId;
        // The call id comes from the current time and the channel id.
        CallExtraInfo callExtraInfo = new CallExtraInfo(PageRecord.VIDEO, null, null, null, 0, null, CallLauncherKt.makeCallId(System.currentTimeMillis(), str), null, false, this.isVideo, null, 0, null, null, false, 32190, null);
        // Reads the clock again for the channel name, so this timestamp can differ from the one in
        // the call id. The name is a prefix, then the channel id, an underscore and the time.
        VideoCallActivity.CallLauncher.startCall(this.activity, AppHelper.removeMarkers("fak(e_c)han*nel+_id,_") + str + "_" + System.currentTimeMillis(), this.channelId, this.sceneCode, this.sceneType, AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), callExtraInfo, 1800, false, this.isVideo);
        return ahz.iZ;
    }
}
