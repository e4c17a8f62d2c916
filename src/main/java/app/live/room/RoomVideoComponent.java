/*
 * Room controller that lays out and renders two remote video streams: the room's anchor in
 * videoContainer and a second stream in anchorContainer. setupViews inflates the stub once, caches
 * the three containers and posts RenderAnchorRunnable, which leads to resizeAndRenderAnchor sizing
 * both containers to 39% of the root height and binding the streams through RtcManager. anchorUid
 * comes from the room params or the room info and is read by renderHostVideo. hideVideoViews
 * empties both containers and hides the root; onStreamChanged and onCleanup call it.
 */
package app.live.room;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.audio2.Logger;
import app.live.base.BaseLiveRoomController;
import app.live.layout.VideoResizeRunnable;
import app.live.model.SwitchRoomInfo;
import app.util.BooleanAppender;
import app.model3.TaggedValue;
import debug.DebugLog;
import app.rtc2.RtcManager;
import app.storage.AppUtils;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import androidx.lifecycle.LifecycleOwner;

@app.eventbus.Subscribe
public final class RoomVideoComponent extends BaseLiveRoomController {
    /**
     * Tag shared with RenderAnchorRunnable and RoomVideoLayoutListener so their log lines group
     * together.
     */
    public static final String TAG = AppHelper.removeMarkers("dq-").concat(RoomVideoComponent.class.getSimpleName());
    public ViewGroup videoContainer;
    /**
     * RTC uid of the room's anchor, 0 when unknown; renderHostVideo binds this stream.
     */
    public int anchorUid;
    /**
     * Non-null once the stub has been found; while it stays null, setupViews looks the views up
     * again on each call.
     */
    public ViewStub viewStub;
    /**
     * Reset to null by hideVideoViews, so the next setupViews looks the view up again.
     */
    public View anchorView;
    public ViewGroup rootContainer;
    public ViewGroup anchorContainer;

    @Override
    public final void onStreamChanged(SwitchRoomInfo switchInfo) {
        boolean isPkLive = switchInfo.isPkLive();
        String message = BooleanAppender.appendBoolean("onS(wit)chR*oom+Mod,e,i-sAn.cho/rPk0=", new StringBuilder(), isPkLive);
        Logger.info(TAG, message);
        // A switch to a pk stream is ignored here; only the non-pk case tears down the second
        // stream.
        if (!isPkLive) {
            int targetAnchorId = switchInfo.getTargetAnchorId();
            // A non-zero target means a second stream was showing: its views are cleared and its
            // audio and video muted before the anchor is rendered again.
            if (targetAnchorId != 0) {
                hideVideoViews(false);
                RtcManager.INSTANCE.muteAudioAndVideo(targetAnchorId, true);
            }
            renderHostVideo();
        }
    }

    /**
     * destroy true also removes the root's children; false leaves them so the cached containers
     * stay in place.
     */
    public final void hideVideoViews(boolean destroy) {
        ViewGroup videoContainer = this.videoContainer;
        if (videoContainer != null) {
            videoContainer.removeAllViews();
            videoContainer.setVisibility(View.INVISIBLE);
        }
        ViewGroup anchorContainer = this.anchorContainer;
        if (anchorContainer != null) {
            anchorContainer.removeAllViews();
            anchorContainer.setVisibility(View.INVISIBLE);
        }
        Logger.INSTANCE.d(TAG, AppHelper.removeMarkers("hid(eDo)ubl*eRe+nde,rVi-ew"));
        if (destroy) {
            ViewGroup rootContainer = this.rootContainer;
            if (rootContainer != null) {
                rootContainer.removeAllViews();
            }
        }
        // The root is hidden whether or not destroy is set.
        ViewGroup rootContainer = this.rootContainer;
        if (rootContainer != null) {
            AppUtils.setVisible(rootContainer, false);
        }
        anchorView = null;
    }

    public final void setupViews(int uid) {
        // A ViewStub can be inflated only once, so the stub is looked up and inflated just on the
        // first call.
        if (this.viewStub == null) {
            View rootView = this.rootView;
            View view = rootView.findViewById(com.alnera.video.vibe.R.id.gnu);
            ViewStub stub;
            if (view instanceof ViewStub) {
                stub = (ViewStub) view;
            } else {
                stub = null;
            }
            this.viewStub = stub;
            View inflated;
            if (stub != null) {
                inflated = stub.inflate();
            } else {
                inflated = null;
            }
            // With no stub, or one already inflated, the root container id is looked up straight
            // in rootView; findViewById on that view returns the view itself, so the next line
            // still resolves.
            if (inflated == null) {
                inflated = rootView.findViewById(com.alnera.video.vibe.R.id.oe5);
            }
            this.rootContainer = (ViewGroup) inflated.findViewById(com.alnera.video.vibe.R.id.oe5);
            videoContainer = (ViewGroup) inflated.findViewById(com.alnera.video.vibe.R.id.buc);
            anchorContainer = (ViewGroup) inflated.findViewById(com.alnera.video.vibe.R.id.bud);
            Logger.info(TAG, AppHelper.removeMarkers("mCu(rHo)stC*ont+ain,er=") + videoContainer
                    + AppHelper.removeMarkers(",mA(not)her*Hos+tCo,nta-ine.r=") + anchorContainer);
        }
        if (this.anchorView == null) {
            this.anchorView = host.findViewById(com.alnera.video.vibe.R.id.oeb);
        }
        View anchorView = this.anchorView;
        if (anchorView != null) {
            // The header task and the render runnable are posted rather than run, so they execute
            // after the current layout work on the UI thread.
            anchorView.post(new RoomHeaderLayoutTask(this));
        }
        ViewGroup rootContainer = this.rootContainer;
        if (rootContainer != null) {
            rootContainer.post(new RenderAnchorRunnable(uid, rootContainer, this));
        }
    }

    public final void renderHostVideo() {
        ViewGroup videoContainer = this.videoContainer;
        if (videoContainer != null) {
            AppUtils.setVisible(videoContainer, true);
            // In picture-in-picture the render call is skipped and only the log line and the K3.up
            // call run.
            boolean inPip = PipPermissionUtils.isActivityInPip(host);
            if (inPip) {
                Logger.info(TAG, AppHelper.removeMarkers("ren(der)Cur*Hos+tVi,deo- pi.p m/ode"));
                androidx.appcompat.widget.K3.up(4148, null);
            } else {
                // Binds the anchor's stream to the container; the int result is logged as is.
                int renderResult = RtcManager.INSTANCE.getWrapper().setRemoteVideoRender(this.anchorUid, videoContainer, false);
                DebugLog.logValue("ren(der)Cur*Hos+tVi,deo-=", new StringBuilder(), renderResult, TAG);
            }
        }
    }

    /**
     * Both containers get 39% of height, truncated, e.g. 1000 gives 390 and 1001 gives 390.39,
     * stored as 390. A height of 0 or less keeps the current layout params, but the resize
     * runnable, the anchor render and the second-stream render still run.
     */
    public final void resizeAndRenderAnchor(int height, int streamId) {
        if (height > 0) {
            View videoContainer = this.videoContainer;
            ViewGroup.LayoutParams layoutParams;
            if (videoContainer != null) {
                layoutParams = videoContainer.getLayoutParams();
            } else {
                layoutParams = null;
            }
            if (layoutParams != null) {
                layoutParams.height = (int) (height * 0.39);
            }
            View anchorContainer = this.anchorContainer;
            ViewGroup.LayoutParams layoutParams2;
            if (anchorContainer != null) {
                layoutParams2 = anchorContainer.getLayoutParams();
            } else {
                layoutParams2 = null;
            }
            if (layoutParams2 != null) {
                layoutParams2.height = (int) (height * 0.39);
            }
        }
        View videoContainer = this.videoContainer;
        if (videoContainer != null) {
            videoContainer.post(new VideoResizeRunnable(height, 1, this));
        }
        renderHostVideo();
        ViewGroup anchorContainer = this.anchorContainer;
        if (anchorContainer != null) {
            AppUtils.setVisible(anchorContainer, true);
            // Unmutes the stream before binding it, reversing a muteAudioAndVideo(id, true) from
            // onStreamChanged for the same id.
            RtcManager.INSTANCE.muteAudioAndVideo(streamId, false);
            boolean inPip = PipPermissionUtils.isActivityInPip(host);
            if (inPip) {
                Logger.info(TAG, AppHelper.removeMarkers("ren(der)Ano*the+rHo,stV-ide.o p/ip 0mod1e"));
                androidx.appcompat.widget.K3.up(4148, null);
            } else {
                int renderResult = RtcManager.INSTANCE.getWrapper().setRemoteVideoRender(streamId, anchorContainer, false);
                DebugLog.logValue("ren(der)Ano*the+rHo,stV-ide.o =", new StringBuilder(), renderResult, TAG);
            }
        }
    }

    @Override
    public final void onCleanup() {
        Logger.info(TAG, AppHelper.removeMarkers("onD(est)roy"));
        // Cleanup passes false, so the root keeps its children.
        hideVideoViews(false);
    }

    @Override
    public final void onRoomInfoUpdated(LiveRoomInfo roomInfo) {
        AnchorInfo anchorInfo = roomInfo.getAnchorInfo();
        String anchorUid;
        int parsedUid;
        // A missing AnchorInfo or uid gives 0; a non-numeric uid makes parseInt throw
        // NumberFormatException.
        if (anchorInfo != null && (anchorUid = anchorInfo.getAnchorUid()) != null) {
            parsedUid = Integer.parseInt(anchorUid);
        } else {
            parsedUid = 0;
        }
        this.anchorUid = parsedUid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLiveRoomEvent(TaggedValue event) {
        int code = event.code;
        // For 4148 the PiP state is checked first; 4158 skips that check. Both only log, and only
        // while videoContainer is visible.
        if (code != 4148) {
            if (code == 4158) {
                View videoContainer = this.videoContainer;
                if (videoContainer != null && videoContainer.getVisibility() == View.VISIBLE) {
                    Logger.INSTANCE.d(TAG, AppHelper.removeMarkers("pk (pip) en*ter"));
                }
            }
        } else {
            if (PipPermissionUtils.isActivityInPip(host)) {
                View videoContainer = this.videoContainer;
                if (videoContainer != null && videoContainer.getVisibility() == View.VISIBLE) {
                    Logger.INSTANCE.d(TAG, AppHelper.removeMarkers("pk (pip) en*ter"));
                }
            }
        }
    }

    @Override
    public final void onRoomReady() {
        BaseRoomParams baseRoomParams = roomParams;
        // Missing room params leave anchorUid at 0 until room info arrives.
        anchorUid = baseRoomParams != null ? baseRoomParams.getAnchorUidInt() : 0;
    }

    /**
     * Nothing is built here; the views are looked up lazily in setupViews.
     */
    @Override
    public final void initViews(View view) {}

    public RoomVideoComponent(View rootView, LifecycleOwner lifecycleOwner, boolean isOfficialAnchor) {
        super(rootView, lifecycleOwner, isOfficialAnchor);
    }
}
