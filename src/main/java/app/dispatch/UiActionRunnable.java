/*
 * Runs one of eight deferred actions on two captured arguments, chosen by kind. Kind 0 refreshes a
 * camera use case's session config. Kind 1 unregisters a closed session and notifies its state
 * callback. Kind 2 fails a pending capture with a not-bound error. Kind 3 reaches a video
 * dispatcher's decoder-disabled step. Kinds 4 and 5 pass their pair to static iZ methods. Kind 6
 * re-enables a TextView and reports a DetectIssueStatus by log and toast. Any other kind starts a
 * fragment's fade animation. p0 and p1 must match the types each branch casts to, or run() throws
 * ClassCastException.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.camera.core.ImageCaptureException;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.core.impl.SessionConfig;
import logging.Logger;
import app.audio2.ToastUtils;
import kotlin.Lazy;
import app.relation.view.AnchorVideoCallFragment;
import app.relation.view.CallTipAnimationListener;
import app.relation.view.ScaleAnimatorListener;
import app.detect.DetectIssueStatus;
import app.text.StringDecoder;
import androidx.camera.core.UseCase;
import app.call.runtime.SvgaItem;
import reflect.ReflectUtils;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.ImageDownload;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.luck.picture.lib.camera.CustomCameraView;

/* Posted action with two captured arguments; kind selects which action runs. */
public final class UiActionRunnable implements Runnable {
    public final int kind;
    public final Object p0;
    public final Object p1;

    public UiActionRunnable(final int kind, final Object p0, final Object p1) {
        this.kind = kind;
        this.p0 = p0;
        this.p1 = p1;
    }

    @Override
    public final void run() {
        switch (kind) {
    case 0: {
        Camera2CameraImpl cameraController = (Camera2CameraImpl) p0;
        UseCase useCase = (UseCase) p1;
        cameraController.debugLog("Use case " + useCase + " UPDATED", null);
        // The attach-state key is the use case name followed by its hashCode, so two instances
        // with the same name get separate entries unless their hash codes also match. For example,
        // name "Preview" with hash 12345 gives "Preview12345".
        String useCaseId = useCase.getName() + useCase.hashCode();
        SessionConfig settings = useCase.getSessionConfig();
        cameraController.mUseCaseAttachState.updateUseCase(useCaseId, settings);
        // This runs after updateUseCase, so the capture session config is recomputed from attach
        // state that already holds the new settings.
        cameraController.updateCaptureSessionConfig();
        break;
    }
    case 1: {
        SessionHandle handle = (SessionHandle) p0;
        SessionProxy proxy = (SessionProxy) p1;
        SessionRegistry registry = handle.registry;
        // Both lists are edited under registry.lock, so code that takes the same lock never sees
        // the handle in one list but not the other. onClosed runs only after the lock is released.
        synchronized (registry.lock) {
            registry.sessions.remove(handle);
            registry.pendingSessions.remove(handle);
        }
        handle.stateCallback.onClosed(proxy);
        break;
    }
    case 2: {
        SvgaItem imageCapture = (SvgaItem) p0;
        SvgaItem.CaptureCallback callback = (SvgaItem.CaptureCallback) p1;
        SvgaItem.Defaults defaults = SvgaItem.DEFAULT_CONFIG;
        // p1 must be a SvgaItem.CallbackForwarder whose val$callback is a
        // CustomCameraView.ox, or the cast throws.
        ImageCaptureException e = new ImageCaptureException(4, "Not bound to a valid Camera [" + imageCapture + "]",
                null);
        ((CustomCameraView.ox) ((SvgaItem.CallbackForwarder) callback).val$callback).iZ(e);
        break;
    }
    case 3: {
        // The dispatcher's decoder-disabled step, a private lambda of the library, reached by reflection.
        ReflectUtils.invokeDeclared(VideoRendererEventListener.EventDispatcher.class, "lambda$disabled$8", new Class<?>[] {DecoderCounters.class},
                (VideoRendererEventListener.EventDispatcher) p0,
                (DecoderCounters) p1
        );
        break;
    }
    case 4: {
        ImageDownload.iZ((ImageDownload) p0, (TaskCompletionSource) p1);
        break;
    }
    case 5: {
        RolloutsStateSubscriptionsHandler.iZ(
                (RolloutsStateSubscriber) p0,
                (RolloutsState) p1
        );
        break;
    }
    case 6: {
        TextView t = (TextView) p0;
        DetectIssueStatus d = (DetectIssueStatus) p1;
        // The view is re-enabled before the status check, so it becomes usable again on success
        // and failure alike. Only the failure toast appends d.code.
        t.setEnabled(true);
        if (d.isSuccess()) {
            Logger logger = Logger.INSTANCE;
            Logger.info(StringDecoder.decode("Eas(ter)Egg*Dia+log"), StringDecoder.decode("Upl(oad)Log* su+cce,ss"));
            Lazy mainLooper = ToastUtils.mainLooper;
            ToastUtils.show(StringDecoder.decode("Sen(d l)og *suc+ces,s"));
        } else {
            Lazy mainLooper = ToastUtils.mainLooper;
            ToastUtils.show(StringDecoder.decode("Sen(d l)og *fai+led, ") + d.code);
            Logger.INSTANCE.e(StringDecoder.decode("Eas(ter)Egg*Dia+log"), StringDecoder.decode("Upl(oad)Log* fa+il"));
        }
        break;
    }
    default: {
        AnchorVideoCallFragment af = (AnchorVideoCallFragment) p0;
        UserInfo ui = (UserInfo) p1;
        ValueAnimator a;
        a = af.getFadeAnimator();
        if (a != null) {
            a.cancel();
        }
        // Any running fade is cancelled first, so only one animator drives the fragment. The new
        // one runs from 0 to 12000 over 12000 ms with a linear interpolator, so its value equals
        // elapsed milliseconds (6000 at the halfway point). It starts after a 3000 ms delay. Each
        // step re-reads getFadeAnimator() and skips when it returns null.
        af.setFadeAnimator(ValueAnimator.ofFloat(0.0F, 12000.0F));
        a = af.getFadeAnimator();
        if (a != null) {
            a.addListener(new CallTipAnimationListener(ui, af));
        }
        a = af.getFadeAnimator();
        if (a != null) {
            a.addUpdateListener((ValueAnimator.AnimatorUpdateListener)(new ScaleAnimatorListener(af)));
        }
        a = af.getFadeAnimator();
        if (a != null) {
            a.setInterpolator(new LinearInterpolator());
        }
        a = af.getFadeAnimator();
        if (a != null) {
            a.setDuration(12000L);
        }
        a = af.getFadeAnimator();
        if (a != null) {
            a.setStartDelay(3000L);
        }
        a = af.getFadeAnimator();
        if (a != null) {
            a.start();
        }
        break;
    }
}
    }
}
