/*
 * Carries one of several unrelated deferred jobs, chosen by taskType and run on the payload when
 * the runnable executes. Each case casts the payload to the type it needs, so a payload must match
 * its task type. Any taskType other than 0 to 5 falls to the web-view case. The cases report a
 * failed image save, start a job for a context, stop a delay handler, release an analytics
 * collector, run a scheduled task, open payment, or load a URL in a web view.
 */
package app.call.runtime;

import android.app.Activity;
import android.content.Context;

import androidx.camera.core.ImageCaptureException;

import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo;
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.luck.picture.lib.camera.CustomCameraView;

import app.audio2.ActivityTracker;
import app.audio2.AppLogger;
import app.audio2.UserConfigStore;
import app.coroutine2.PayLauncher;
import app.game2.BaseDalraNex;
import app.init.ContextRunnable;
import app.pay3.HalfPaymentCheck;
import app.pay3.PaymentDialog;
import app.tasks.TaskScheduler;
import app.text.AppHelper;

import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import reflect.ReflectUtils;

// taskType selects which task runs on the payload.
public final class DelayedTaskRunnable implements Runnable {
    public final int taskType;
    public final Object payload;

    public DelayedTaskRunnable(Object obj, int i) {
        this.taskType = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        boolean z = true;
        PaymentParamModel paymentParamModel = null;
        Object obj = this.payload;
        switch (i) {
            case 0:
                SvgaItem.OnImageSavedCallback callback = (SvgaItem.OnImageSavedCallback) obj;
                // Error code 1 with no cause, so the callback hears a failed save rather than a
                // success.
                ImageCaptureException imageCaptureException = new ImageCaptureException(1, "Cannot save capture result to specified location", null);
                callback.onError(imageCaptureException);
                return;
            case 1:
                Context context = (Context) obj;
                // A fresh pool per run with core size 0 and zero keep-alive, so its single thread
                // exits once the job finishes and the queue is empty.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new ContextRunnable(context, 2));
                return;
            case 2:
                // Cases 2 and 3 hand the payload to the reflective helpers below.
                stopWork((androidx.work.impl.background.systemalarm.DelayMetCommandHandler) obj);
                return;
            case 3:
                releaseCollector((DefaultAnalyticsCollector) obj);
                return;
            case 4:
                TaskScheduler.Task task = (TaskScheduler.Task) obj;
                TaskScheduler scheduler = TaskScheduler.INSTANCE;
                AppHelper.removeMarkers("");
                try {
                    // Any Throwable from the task, errors included, is swallowed here, so the
                    // thread running this runnable never sees it.
                    task.execute();
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 5:
                PaymentDialog paymentDialog = (PaymentDialog) obj;
                ActivityTracker activityTracker = ActivityTracker.INSTANCE;
                HalfPaymentCheck halfPaymentCheck = HalfPaymentCheck.INSTANCE;
                Objects.requireNonNull(activityTracker);
                // Payment opens only over an activity that HalfPaymentCheck matches; with none,
                // the case does nothing.
                Activity findActivityMatching = ActivityTracker.findActivityMatching(halfPaymentCheck);
                if (findActivityMatching != null) {
                    AppLogger appLogger = AppLogger.INSTANCE;
                    String removeMarkers = AppHelper.removeMarkers("xhs(-lo)g");
                    appLogger.d(removeMarkers, AppHelper.removeMarkers("sho(w p)ay *coi+n i,t=") + findActivityMatching);
                    // The payment params are read three times: for the scene, for the target uid
                    // and for the MeGems check.
                    PaymentParamModel paymentParams = paymentDialog.getPaymentParams();
                    EventScene payScene = (paymentParams == null ? null : paymentParams).getPayScene();
                    PaymentParamModel paymentParams2 = paymentDialog.getPaymentParams();
                    String targetUid = (paymentParams2 == null ? null : paymentParams2).getTargetUid();
                    PaymentParamModel paymentParams3;
                    // The fifth argument is false only when the pay scene is MeGems and true
                    // otherwise; the dialog's payParams value is passed through.
                    PayLauncher.launchPay(findActivityMatching, new PayExtraInfo(false, "", 0, UserConfigStore.getRechargeType(), ((paymentParams3 = paymentDialog.getPaymentParams()) != null ? paymentParams3 : paymentParamModel).getPayScene() == EventScene.MeGems ? false : z, false, "", false, true, false, false, null, paymentDialog.getPayParams().value, false, "", "", false, "", true), payScene, targetUid);
                    return;
                }
                return;
            default:
                BaseDalraNex baseDalraNex = (BaseDalraNex) obj;
                // The URL comes from removeMarkers, and the call is then logged under the view's
                // tag.
                baseDalraNex.webView.loadUrl(AppHelper.removeMarkers("jav(asc)rip*t:o+pen,Fol-dGa.me(/)"));
                AppLogger.INSTANCE.d(baseDalraNex.getTag(), AppHelper.removeMarkers("ope(nFo)ldG*ame+: "));
                return;
        }
    }

    /**
     * WorkManager's DelayMetCommandHandler stop step, the one Runnable its this::stopWork sites
     * hand the serial executor. work-runtime keeps it private, so it is reached by reflection.
     */
    private static void stopWork(androidx.work.impl.background.systemalarm.DelayMetCommandHandler handler) {
        ReflectUtils.invokeDeclared(androidx.work.impl.background.systemalarm.DelayMetCommandHandler.class, "stopWork", new Class<?>[0], handler);
    }

    /**
     * ExoPlayer's DefaultAnalyticsCollector.release() posts this::releaseInternal to its handler,
     * the one Runnable of the collector alone (javap of exoplayer-core 2.19.1); releaseInternal is
     * private, so it is reached by reflection. What it throws is rethrown as is.
     */
    private static void releaseCollector(DefaultAnalyticsCollector collector) {
        ReflectUtils.invokeDeclared(DefaultAnalyticsCollector.class, "releaseInternal", new Class<?>[0], collector);
    }
}
