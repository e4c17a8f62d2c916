/*
 * Runs one of several deferred actions on a stored target, chosen by an integer selector, for code
 * that posts a Runnable to run later. The actions start a job scheduler's ready jobs, invoke a
 * Kotlin function, log out after a session event, stop a camera session, send a close event to a
 * web bridge, start a marquee, or bind a camera preview for a video call. As in the click
 * handlers, the target must have the type its selector casts to.
 */
package app.ui11;

import androidx.camera.lifecycle.ProcessCameraProvider;
import app.analytics2.EventRecord;
import app.audio2.ActivityTracker;
import app.audio2.Logger;
import app.call.CallArguments;
import app.call.ui.VideoCallPage;
import app.game.ui.SplashActivity;
import app.call4.CallTextHelper;
import app.jsb.JsBridgeHandler;
import app.jsb.WebEvent;
import app.log3.FlagDefaults;
import app.session2.SessionEvent;
import app.session2.SessionManager;
import app.text.AppHelper;
import camera.CameraThread;
import scheduler.JobScheduler;

import android.hardware.camera2.CameraCaptureSession;

import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.lib_commons.widget.MarqueeTextView;
import com.alnera.video.vibe.live.view.LuckyGiftFloatAnimView;
import com.netease.nim.uikit.api.NimUIKit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

/**
 * Runnable that performs one of several deferred actions on its target, selected by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). A value without a branch does nothing.
     */
    public final int kind;

    /**
     * Cast in run() to the type the selector expects; the cast is not checked beforehand.
     */
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
        // Kinds 0, 1, 2 and 8 and every kind above 10, which the app does not post, stand in the
        // kept-out Ui11LibraryInternals.java.
        case 3: {
            JobScheduler jobScheduler = (JobScheduler) target;
            Object lock = jobScheduler.lock;
            // Only the started check is made under the lock; attachAll, resolveDependencies and
            // startReadyJobs run after the lock is released, in that order.
            synchronized (lock) {
                if (!jobScheduler.started) return;
            }

            jobScheduler.attachAll();
            jobScheduler.resolveDependencies();
            jobScheduler.startReadyJobs();
            return;
        }
        case 4: {
            ((Function0) target).invoke();
            return;
        }
        case 5: {
            SessionEvent accountDeleteResult = (SessionEvent) target;
            NimUIKit.logout();
            Logger.info(AppHelper.removeMarkers("Aut(hRe)pos*ito+ry"), AppHelper.removeMarkers("dq-(log)out* sh+owL,ogi-n"));
            // A null event, or a Coded event whose hasCode is false, leaves -1. A Coded event with
            // hasCode true and code 401 gives 401. Any other non-null subtype throws
            // NoWhenBranchMatchedException.
            int reasonCode = -1;
            if (accountDeleteResult instanceof SessionEvent.Coded) {
                SessionEvent.Coded coded = (SessionEvent.Coded) accountDeleteResult;
                if (coded.hasCode) {
                    reasonCode = coded.code;
                }
            } else if (accountDeleteResult != null) {
                throw new NoWhenBranchMatchedException();
            }
            // Foreground state is read before finishAll closes the activities. The splash screen
            // is relaunched with the reason code only when the app was in the foreground.
            boolean background = !ActivityTracker.isAppForeground;
            ActivityTracker.finishAll();
            Logger.info(AppHelper.removeMarkers("Aut(hRe)pos*ito+ry"),
                    AppHelper.removeMarkers("dq-(log)out* sh+owL,ogi-n,") + reasonCode + AppHelper.removeMarkers("\uff0cba(ckg)rou*nd=") + background);
            if (!background) {
                SplashActivity.Launcher.launch(reasonCode, DatingApplication.instance);
            }
            // suppressEvents is set last, after the logout, the activity cleanup and any relaunch.
            SessionManager.suppressEvents = true;
            return;
        }

        case 6: {
            CameraThread cameraThread = (CameraThread) target;
            try {
                // When the opened flag is set, recording is finished. Otherwise the current
                // capture session, if any, stops repeating and is then closed; each step fetches
                // the session again and checks it for null.
                if (cameraThread.getOpened().get()) {
                    cameraThread.finishRecording();
                } else {
                    CameraCaptureSession session = cameraThread.getCaptureSession();
                    if (session != null) {
                        session.stopRepeating();
                    }
                    CameraCaptureSession sameSession = cameraThread.getCaptureSession();
                    if (sameSession != null) {
                        sameSession.close();
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and also sent as an event record carrying the error
                // message, the current camera id and the front-camera flag.
                Logger.INSTANCE.e(AppHelper.removeMarkers("xhs(-Ca)mer*aHe+lpe,r"), AppHelper.removeMarkers("sto(p c)ame*ra +err,or ") + e.getMessage());
                EventRecord record = new EventRecord(AppHelper.removeMarkers("act(ion)_re*cor+d"));
                record.putParam(
                        CallTextHelper.storeAndReturn("shu(tdo)wn_*err+or", record, AppHelper.removeMarkers("sub(_ac)tio*n"), "err(or"),
                        String.valueOf(e.getMessage())
                );
                record.putParam(AppHelper.removeMarkers("cid"), cameraThread.getCurrentCameraId());
                record.putParam(AppHelper.removeMarkers("rev(ers)e"), String.valueOf(cameraThread.getUseFrontCamera()));
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
            }
            return;
        }
        case 7: {
            ((JsBridgeHandler) target).callback.invoke(WebEvent.CloseEvent.INSTANCE);
            return;
        }
        case 9: {
            MarqueeTextView marqueeTextView = ((LuckyGiftFloatAnimView) target).getMarqueeText();
            marqueeTextView.setSelected(true);
            marqueeTextView.setMarquee(true);
            return;
        }
        case 10: {
            VideoCallPage videoCallPage = (VideoCallPage) target;
            try {
                // Future.get blocks until the camera provider is ready. Its checked exceptions,
                // like a failed bind, end in the catch, which prints and logs them without
                // rethrowing.
                ProcessCameraProvider cameraProviderCompat = (ProcessCameraProvider) videoCallPage.getCameraProviderFuture().get();
                videoCallPage.setCameraProvider(cameraProviderCompat);
                CallArguments callState = videoCallPage.getData();
                // The small preview is bound only for an incoming call, whose video plays in the
                // main view; an outgoing call binds the main preview on its connect event instead.
                if (callState != null && callState.isIncoming) {
                    videoCallPage.bindPreview(cameraProviderCompat, videoCallPage.getSmallPreview());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(videoCallPage.getTag(), e.toString());
            }
            return;
        }
        }
    }
}
