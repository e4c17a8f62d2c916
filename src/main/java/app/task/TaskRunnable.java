/*
 * The two-int constructor takes value first and kind second, while the VideoCallController
 * constructor fixes kind 1. For kind 1, value is the remote user id. run picks a container,
 * replaces its children with a new TextureView, stores a VideoCanvas for that view and binds it
 * through the engine when one exists. For the remaining kinds, value is appended to a script
 * string that the WebView evaluates, and the result goes to YomiResultLogCallback.
 */
package app.task;

import app.agora.rtc.VideoCallController;
import app.audio2.AppLogger;
import app.game2.YomiResultLogCallback;
import app.game2.YomiDalraNex;
import app.eventlog.EventLogHelper;
import text.TextJoin;
import app.text.AppHelper;

import android.content.Context;
import android.view.TextureView;
import android.view.ViewGroup;


import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoCanvas;

/**
 * Runs one of three jobs picked by kind: 0 does nothing here (kept out: TaskRunnableInternals.java), 1 attaches a
 * remote video view, and any other value pushes a value into a DalraNex WebView. target must
 * have the type its kind expects, or the cast in run fails.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public TaskRunnable(int i, int i2, Object obj) {
        this.kind = i2;
        this.value = i;
        this.target = obj;
    }

    public TaskRunnable(VideoCallController videoCallController, int i) {
        this.kind = 1;
        this.target = videoCallController;
        this.value = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0, which nothing builds, stands in the kept-out TaskRunnableInternals.java.
                return;
            case 1:
                VideoCallController videoCallController = (VideoCallController) this.target;
                int i2 = this.value;
                String tag2 = VideoCallController.TAG;
                // Setup needs both containers and a context. If any is missing, only an error with
                // the user id is logged and no view is attached.
                if (videoCallController.getLocalContainer() == null || videoCallController.getRemoteContainer() == null || videoCallController.context == null) {
                    AppLogger.ErrorLogger.e(tag2, AppHelper.removeMarkers("set(upR)emo*teV+ide,o i-gno.red/,mR0emo1teU2ser3Id=") + i2);
                    return;
                }
                // viewGroup is the first choice and viewGroup2 the alternative; getViewsSwapped
                // reverses which of the local and remote containers takes each role.
                ViewGroup viewGroup = !videoCallController.getViewsSwapped() ? videoCallController.getLocalContainer() : videoCallController.getRemoteContainer();
                ViewGroup viewGroup2 = !videoCallController.getViewsSwapped() ? videoCallController.getRemoteContainer() : videoCallController.getLocalContainer();
                // With no local canvas, indexOfChild(null) finds no child and returns -1, so
                // viewGroup stays the first choice.
                VideoCanvas videoCanvas = videoCallController.getLocalCanvas();
                // The local view already sits in the first container, so the remote view goes to the other one
                if (viewGroup.indexOfChild(videoCanvas != null ? videoCanvas.view : null) > -1) {
                    viewGroup = viewGroup2;
                }
                Context context = videoCallController.context;
                TextureView textureView = new TextureView(context);
                if (textureView != null) {
                    // removeAllViews drops any earlier remote view, so the container ends up
                    // holding only the new TextureView.
                    viewGroup.removeAllViews();
                    viewGroup.addView(textureView);
                    // The canvas is stored on the controller first, so setupRemoteVideo receives
                    // this new canvas through getRemoteCanvas.
                    videoCallController.setRemoteCanvas(new VideoCanvas(textureView, 1, i2));
                    // Without an audio mixer or engine, valueOf stays null, no binding happens,
                    // and the log records null in place of the engine's return code.
                    RtcEngine rtcEngine = videoCallController.getAudioMixer() != null ? videoCallController.getAudioMixer().engine : null;
                    Integer valueOf = rtcEngine != null ? Integer.valueOf(rtcEngine.setupRemoteVideo(videoCallController.getRemoteCanvas())) : null;
                    // The log line joins the setup result, the user id, the parent container and
                    // the swap flag, which logFlag receives alongside the builder.
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(AppHelper.removeMarkers("set(upR)emo*teV+ide,o="));
                    sb2.append(valueOf);
                    sb2.append(AppHelper.removeMarkers(",mR(emo)teU*ser+Id="));
                    sb2.append(i2);
                    sb2.append(AppHelper.removeMarkers(", p(are)nt="));
                    sb2.append(viewGroup);
                    sb2.append(AppHelper.removeMarkers(", i(sLo)cal*Vie+wLa,rge-="));
                    EventLogHelper.logFlag(sb2, videoCallController.getViewsSwapped(), tag2);
                    return;
                }
                return;
            default:
                // value is inserted as a decimal number before the closing parenthesis; for
                // example 120 makes the script end in 120).
                YomiDalraNex dalraNex = (YomiDalraNex) this.target;
                int i3 = this.value;
                String obj = AppHelper.removeMarkers("jav(asc)rip*t:w+ind,ow.-onB.ala/nce0Upd1ate2(") + i3 + ")";
                // The script is logged under dalraNex.tag before it is evaluated.
                String message = TextJoin.concat("cal(l j)s ", new StringBuilder(), obj);
                AppLogger.ErrorLogger.d(dalraNex.tag, message);
                // evaluateJavascript runs the script asynchronously and hands its result to
                // YomiResultLogCallback.
                dalraNex.webView.evaluateJavascript(obj, new YomiResultLogCallback(dalraNex));
                return;
        }
    }
}
