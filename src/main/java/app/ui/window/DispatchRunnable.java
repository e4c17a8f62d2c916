/*
 * One Runnable type that carries several unrelated deferred calls, chosen by kind. The constructor
 * stores a kind, a target and an argument, and run casts target and argument to the types that
 * kind expects before making the call. Kinds 1 and 3 to 8 each have their own case, and every
 * other kind falls to the default branch. A kind paired with objects of the wrong types fails with
 * ClassCastException when run.
 */
package app.ui.window;

import app.storage.ActivityUtils;

import androidx.camera.core.impl.ImageReaderProxy;

import app.cache.ResponseCache;

import android.widget.TextView;

import billing.query.Job;

import app.config9.HtmlTagHandler;

import scheduler.JobScheduler;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.alnera.video.vibe.lib_commons.widget.WinGameDanmakuView;
import com.luck.picture.lib.PictureSelectorActivity;
import com.netease.nimlib.report.extension.LbsExtension;
import com.netease.nimlib.report.LoginEventReporter;
import reflect.ReflectUtils;

public final class DispatchRunnable implements Runnable {

    public final int kind;

    public final Object argument;

    public final Object target;

    /**
     * Parameter order is kind, target, argument, so callers must pass the target second.
     */
    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kinds 0 and 2, library lambdas that the app does not post, stand in the kept-out
            // WindowLibraryInternals.java.
            case 1:
                // Kind 1: tells the listener held in argument that target has an image available.
                ImageReaderProxy imageReaderAdapter = (ImageReaderProxy) this.target;
                ((ImageReaderProxy.OnImageAvailableListener) this.argument).onImageAvailable(imageReaderAdapter);
                return;
            // Kind 3: target is a ResponseCache callback that receives onSuccess; argument is not
            // read.
            case 3:
                ((ResponseCache.Callback) this.target).onSuccess();
                return;
            // Kind 4: argument is the decoder name passed to the dispatcher's decoder-released
            // event.
            case 4:
                decoderReleased((AudioRendererEventListener.EventDispatcher) this.target,
                        (String) this.argument);
                return;
            // Kind 5: reads the network type from target when the runnable runs, not when it is
            // posted, and passes it to the listener held in argument.
            case 5:
                ((NetworkTypeObserver.Listener) this.argument).onNetworkTypeChanged(((NetworkTypeObserver) this.target).getNetworkType());
                return;
            case 6:
                {
                    JobScheduler scheduler = (JobScheduler) this.target;
                    Job job = (Job) this.argument;
                    // enqueue runs under the lock. If the scheduler has not started, the job just
                    // stays queued and no drain runs.
                    synchronized (scheduler.lock) {
                        scheduler.enqueue(job);
                        if (!scheduler.started) {
                            return;
                        }
                        // Attaching happens in the same locked block as enqueue, and only on a
                        // started scheduler.
                        job.attach(scheduler.context);
                    }
                    // Dependency resolution and starting ready jobs run after the lock is
                    // released.
                    scheduler.resolveDependencies();
                    scheduler.startReadyJobs();
                    return;
                }
            case 7:
                {
                    // Kind 7: target supplies the TextView, the HTML and the tag handler, while
                    // argument serves as the image getter for the conversion.
                    WinGameDanmakuView.DanmakuImageGetter getter = (WinGameDanmakuView.DanmakuImageGetter) this.target;
                    WinGameDanmakuView.DanmakuImageGetter imageGetter = (WinGameDanmakuView.DanmakuImageGetter) this.argument;
                    TextView textView = getter.view;
                    // Skip the update once the hosting activity is gone
                    if (!ActivityUtils.isDestroyed(textView.getContext())) {
                        textView.setText(HtmlTagHandler.HtmlConverter.INSTANCE.fromHtml(getter.url, imageGetter, getter.tagHandler));
                    }
                    return;
                }
            // Kind 8: hands the path held in argument to the picture selector activity held in
            // target.
            case 8:
                PictureSelectorActivity pictureSelectorActivity = (PictureSelectorActivity) this.target;
                String path = (String) this.argument;
                pictureSelectorActivity.cD5(path);
                return;
            default:
                // Any kind without its own case casts target and argument to LoginEventReporter
                // and LbsExtension.
                LoginEventReporter.runAttachExtension((LoginEventReporter) this.target, (LbsExtension) this.argument);
                return;
        }
    }

    /**
     * The audio decoder-released event AudioRendererEventListener.EventDispatcher posts: its
     * listener's onAudioDecoderReleased(name). The library keeps it in the private
     * lambda$decoderReleased$5, the dispatcher's one (String) lambda, so it is reached by
     * reflection; what it throws is rethrown as is.
     */
    private static void decoderReleased(AudioRendererEventListener.EventDispatcher dispatcher, String decoderName) {
        // The Class array describes the single String parameter. The dispatcher is the receiver
        // and decoderName is the argument.
        ReflectUtils.invokeDeclared(AudioRendererEventListener.EventDispatcher.class, "lambda$decoderReleased$5", new Class<?>[] {String.class}, dispatcher, decoderName);
    }
}
