package app.call;

import app.call.activity.CallActivity;

import com.alnera.video.vibe.lib_commons.model.CallData;
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import com.alnera.video.vibe.lib_commons.model.CallUser;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import gFD.ahz;

import hWJ.aUu;

import hiw.Wt_2;

/**
 * Opens the call screen once, without suspending, from the captured call details.
 */
public final class ReportCallCoroutine extends gYv.Fv implements Wt_2 {

    public final gxw.Fv context;
    public final boolean isVideo;
    public final CallUser user;
    public final EventScene eventScene;
    public final CallData callData;
    public final CallExtraInfo extraInfo;

    public ReportCallCoroutine(gxw.Fv lifecycleOwner, boolean z, CallUser callUser, EventScene eventScene, CallData callData, CallExtraInfo callExtraInfo, gSL.is_2<? super ReportCallCoroutine> continuation2) {
        super(2, (gSL.is_2) continuation2);
        this.context = lifecycleOwner;
        this.isVideo = z;
        this.user = callUser;
        this.eventScene = eventScene;
        this.callData = callData;
        this.extraInfo = callExtraInfo;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation2) {
        // Copies every captured argument into a fresh instance bound to the new continuation.
        return (gSL.is_2<ahz>) (gSL.is_2) new ReportCallCoroutine(this.context, this.isVideo, this.user, this.eventScene, this.callData, this.extraInfo, (gSL.is_2) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportCallCoroutine) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gFD.Kw.iZ(obj);
        // eventScene must not be null, because its scene code is read here. The trailing values
        // are passed through as given.
        CallActivity.CallLauncher.startCall(this.context, this.isVideo, this.user, this.eventScene.getSceneCode(), this.callData, this.extraInfo, false, 192);
        return ahz.iZ;
    }
}
