/*
 * Runs one of several unrelated deferred jobs, chosen by the kind fixed at construction, against
 * the single target object it was built with. The run method casts the target to the type that its
 * kind implies, so a target of the wrong type fails with ClassCastException when the task runs,
 * not when it is built. Kinds 0 to 8 each have their own branch, and every other value, negative
 * ones included, falls to the video call page branch. Kinds 1 and 3 reach library members only by
 * reflection, through the helper methods.
 */
package app.splash2;

import app.audio2.Logger;

import app.api3.CallApi;
import app.call.ui.VideoCallPage;
import app.call11.CallViewModel;
import app.call11.FakeVideoTimesHandler;
import app.dispatch.UiActionTask;
import app.game.ui.SplashActivity;
import app.jsb.JsBridgeHandler;
import app.lazy.MediaUtils;
import app.live.mic.MicListHolder;
import app.live3.LiveRoomController;
import app.logging.ServiceFactory;
import app.net4.EmptyFormBody;
import app.text.AppHelper;
import app.viewmodel2.FlowViewModel;
import app.viewmodel2.StateHolder;
import camera.CameraThread;
import app.task4.ManagedTask;
import app.threading.TaskDispatcher;
import androidx.room.MultiInstanceInvalidationClient;
import scheduler.JobScheduler;

import android.content.Context;
import android.graphics.Typeface;
import android.os.RemoteException;
import android.os.Trace;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import java.nio.MappedByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import xyz.doikki.videoplayer.player.BaseVideoView;
import reflect.ReflectUtils;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run; it never changes after construction, so one instance always does
     * the same job.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its required type depends on kind, for example a
     * JobScheduler for kind 4 and a MicListHolder for kind 8.
     */
    public final Object target;

    public BackgroundTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * emoji2's font-request metadata load, which FontRequestMetadataLoader.loadInternal posts on
     * its executor (this::createMetadata): fetches the emoji font, builds its MetadataRepo and
     * hands it or the failure to the loader's callback, then cleans up. createMetadata and the
     * loader class are package-private in androidx.emoji2.text (emoji2 1.x, the one member of the
     * class that fits), so it is reached by reflection; what it throws is rethrown as is. The
     * step as the first commit wrote it out stands in the kept-out BackgroundTaskInternals.java.
     */
    private final void loadEmojiFont() {
        Class<?> loaderClass;
        try {
            loaderClass = Class.forName("androidx.emoji2.text.FontRequestEmojiCompatConfig$FontRequestMetadataLoader");
        } catch (ClassNotFoundException e) {
            // A missing loader class surfaces from run as an unchecked IllegalStateException
            // wrapping the ClassNotFoundException.
            throw new IllegalStateException(e);
        }
        // Calls the no-argument createMetadata on target, so target must be an instance of the
        // loader class looked up above.
        ReflectUtils.invokeDeclared(loaderClass, "createMetadata", new Class<?>[0], target);
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view;
        int i = kind;
        // Kind 0 clears the splash-shown flag first, then restarts the splash flow with the
        // argument 10.
        if (i == 0) {
            SplashActivity splashActivity = (SplashActivity) this.target;
            splashActivity.setSplashShown(false);
            splashActivity.startSplashFlow(10L);
        } else if (i == 1) {
            loadEmojiFont();
        } else if (i != 2) {
            if (i == 3) {
                mediaPrepared((DownloadHelper) this.target);
            } else if (i == 4) {
                JobScheduler jobScheduler = (JobScheduler) this.target;
                // The started flag is read under the scheduler's lock, and an unstarted scheduler
                // ends the task at once; the two calls after the block run outside the lock.
                synchronized (jobScheduler.lock) {
                    if (!jobScheduler.started) {
                        return;
                    }
                }
                jobScheduler.resolveDependencies();
                jobScheduler.startReadyJobs();
            } else if (i == 5) {
                // Kind 5 hands the task to the dispatcher held in its own environment field, so
                // the cast fails if that environment is not a TaskDispatcher.
                ManagedTask managedTask = (ManagedTask) this.target;
                ((TaskDispatcher) managedTask.environment).addRequest(managedTask);
            } else if (i == 6) {
                ((CameraThread) this.target).setUseFrontCamera(!((CameraThread) this.target).getUseFrontCamera());
            } else if (i == 7) {
                // Kind 7 starts a payment with the web event scene and default values only while
                // the handler has a live room controller; otherwise it does nothing.
                JsBridgeHandler jsBridgeHandler = (JsBridgeHandler) this.target;
                AtomicInteger atomicInteger = JsBridgeHandler.requestCounter;
                LiveRoomController ralraTia = jsBridgeHandler.getRalraTia();
                if (ralraTia != null) {
                    LiveRoomController.LiveRoomDefaults.startPaymentWithDefaults(ralraTia, jsBridgeHandler.activity, EventScene.Web, null);
                }
            } else if (i != 8) {
                VideoCallPage videoCallPage = (VideoCallPage) this.target;
                // A page that is already finishing or destroyed is only logged, so no player or
                // camera preview is started for a closing screen.
                if (videoCallPage.isFinishingOrDestroyed()) {
                    Logger.instance.d(videoCallPage.getTag(), AppHelper.removeMarkers("pla(yVi)deo*Vie+w c,anc-el:. pa/ge 0clo1sed"));
                    return;
                }
                // The first frame is marked shown and the player set up before the video view is
                // started, and that view may still be null.
                videoCallPage.setFirstFrameShown(true);
                videoCallPage.setupPlayer();
                BaseVideoView baseVideoView = videoCallPage.getVideoView();
                if (baseVideoView != null) {
                    baseVideoView.start();
                }
                videoCallPage.bindPreview(videoCallPage.getCameraProvider(), videoCallPage.getSmallPreview());
                CallViewModel callViewModel = videoCallPage.getCallViewModel();
                // The fake-video request is sent only when a call view model exists; its response
                // data goes to the shared FakeVideoTimesHandler, and the flow is collected in that
                // view model's scope.
                if (callViewModel != null) {
                    CallApi callApi = (CallApi) ServiceFactory.getService(CallApi.class, true, true);
                    FlowViewModel flowRequest = MediaUtils.createBufferedFlow(callApi.consumeFakeVideo(EmptyFormBody.getEmptyFormBody()));
                    FakeVideoTimesHandler handler = FakeVideoTimesHandler.INSTANCE;
                    flowRequest.dataLiveData.observe(null, handler);
                    StateHolder.collectIn(flowRequest, ViewModelKt.getViewModelScope(callViewModel));
                }
                Logger.instance.d(videoCallPage.getTag(), AppHelper.removeMarkers("pla(yVi)deo*Vie+w s,tar-t"));
            } else {
                MicListHolder micListHolder = (MicListHolder) this.target;
                // Kind 8 looks up the item view at adapter position 1, the second item; the view
                // stays null when there is no recycler view, no layout manager, or that position
                // is not laid out.
                RecyclerView recyclerView = micListHolder.getMicRecyclerView();
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    view = layoutManager != null ? layoutManager.findViewByPosition(1) : null;
                } else {
                    view = null;
                }
                if (view != null) {
                    // The follow-up UiActionTask of kind 7 is posted to the found view's message
                    // queue rather than run here, and it receives both the holder and that view.
                    view.post(new UiActionTask(7, micListHolder, view));
                }
            }
        } else {
            MultiInstanceInvalidationClient client = (MultiInstanceInvalidationClient) this.target;
            try {
                // keeps the RemoteException handler legal for the compiler
                if (false) {
                    throw (RemoteException) null;
                }
                client.getClass();
            } catch (RemoteException e) {
                Log.w("ROOM", "Cannot register multi-instance invalidation callback", e);
            }
        }
    }

    /**
     * DownloadHelper's prepared notice, posted once the media is prepared: its callback's
     * onPrepared(helper). The library keeps it in the private lambda$onMediaPrepared$4, the
     * helper's one no-argument lambda, so it is reached by reflection; what it throws is rethrown
     * as is.
     */
    private static void mediaPrepared(DownloadHelper helper) {
        ReflectUtils.invokeDeclared(DownloadHelper.class, "lambda$onMediaPrepared$4", new Class<?>[0], helper);
    }
}
