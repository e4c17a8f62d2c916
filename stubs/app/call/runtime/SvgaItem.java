// Stand-in for CameraX's ImageCapture use case (androidx.camera.core.ImageCapture; camera-core is not served here),
// under the name the vendored CameraX pieces in app.call.runtime give it. Only what DispatchRunnable kind 1,
// ResultDeliveryTask and WaitForAeConvergenceAction reach is here: the use case's io executor, a picture request's
// callback, the callback that takePicture(OutputOptions, Executor, OnImageSavedCallback) gives each request (it has
// the captured image saved by a ResultDeliveryTask), where the picture goes, what a save reports, the
// saved-callback the app implements, and the AE-convergence wait of a take-picture run (whether 3A convergence is
// checked, the run's state, the session's capture-result checker and the AE check), and the flash mode and camera
// control its pre-capture step (TriggerAfAndAePrecaptureAction) reads, and what issueTakePicture
// (TakePictureTransform) builds each stage's capture request from. It opens no camera.
package app.call.runtime;

import android.net.Uri;
import android.util.Size;

import app.call.ui2.CaptureOptions;

import android.os.SystemClock;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureMetaData;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CaptureBundle;
import androidx.camera.core.impl.CaptureBundles;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.CaptureStage;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.SessionConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class SvgaItem {

    /** Runs the saving of captured pictures (ImageCapture's io executor). */
    public final Executor executor;

    /** Runs the take-picture steps one after another (ImageCapture.mExecutor: one "CameraX-image_capture_" thread). */
    public final ExecutorService sequentialExecutor = Executors.newFixedThreadPool(1, new ThreadFactory() {
        private final AtomicInteger mId = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "CameraX-image_capture_" + mId.getAndIncrement());
        }
    });

    /** Whether a take-picture run waits for 3A convergence even without an AE precapture (mEnableCheck3AConverged). */
    public final boolean check3AConverged;

    /** Checks the session's capture results for a take-picture run (ImageCapture's session callback checker). */
    public final CaptureCallbackChecker mainThreadExecutor = new CaptureCallbackChecker();

    public SvgaItem(Executor executor, boolean check3AConverged) {
        this.executor = executor;
        this.check3AConverged = check3AConverged;
    }

    /** Whether auto-exposure has settled in this result: converged, needing the flash, or not reported. */
    public boolean isAeConverged(CameraCaptureResult result) {
        if (result == null) {
            return false;
        }
        CameraCaptureMetaData.AeState state = result.getAeState();
        return state == CameraCaptureMetaData.AeState.CONVERGED
                || state == CameraCaptureMetaData.AeState.FLASH_REQUIRED
                || state == CameraCaptureMetaData.AeState.UNKNOWN;
    }

    /**
     * The flash mode pictures are taken with (ImageCapture's FLASH_MODE_AUTO 0, FLASH_MODE_ON 1, FLASH_MODE_OFF 2):
     * CameraX's default, off, as nothing here sets another.
     */
    private final int flashMode = 2;

    /** The flash mode a running take-picture locked in; null while none is locked (ImageCapture.mLockedFlashMode). */
    public final AtomicReference<Integer> lockedFlashMode = new AtomicReference<>();

    /** The locked flash mode while a take-picture run holds one, else the use case's flash mode. */
    public int getFlashMode() {
        synchronized (lockedFlashMode) {
            Integer locked = lockedFlashMode.get();
            return locked != null ? locked : flashMode;
        }
    }

    /**
     * The reader that joins the images of a multi-stage capture, present when the configuration names a
     * CaptureProcessor (ImageCapture.mProcessingImageReader). None is configured here, so it stays null.
     */
    public ProcessingReader captureProcessor;

    /** The capture bundle of the configuration (mCaptureBundle): none is configured, so CameraX's single default stage. */
    private final CaptureBundle captureBundle = CaptureBundles.singleDefaultCaptureBundle();

    /** The most capture stages a bundle may have (mMaxCaptureStages): the configuration's default, CameraX's MAX_IMAGES. */
    public final int maxStages = 2;

    /** The capture config every picture request starts from (mCaptureConfig), built from the configuration: no options. */
    public final CaptureConfig captureConfig = new CaptureConfig.Builder().build();

    /** The builder of the session config the pipeline asks for (mSessionConfigBuilder); bound to no camera, it holds nothing. */
    public SessionConfig.Builder sessionBuilder = new SessionConfig.Builder();

    /** The session config the use case last set (UseCase.mAttachedSessionConfig); empty until a pipeline is made. */
    public SessionConfig sessionConfig = SessionConfig.defaultEmptySessionConfig();

    /** The camera this use case is bound to (UseCase.getCamera); the stand-in is bound to none, so null. */
    public Object getCamera() {
        return null;
    }

    /** The id of the camera this use case is bound to (UseCase.getCameraId); as CameraX, an error when unbound. */
    public String getCameraId() {
        Object camera = getCamera();
        if (camera == null) {
            throw new IllegalStateException("No camera attached to use case: " + this);
        }
        return String.valueOf(camera);
    }

    /**
     * Makes the capture pipeline for a camera and resolution (ImageCapture.createPipeline): the session builder
     * with the use case's capture surface, when one is made, and the error callback that rebuilds the pipeline
     * when the session fails (CaptureErrorCallback).
     */
    public SessionConfig.Builder createPipeline(String cameraId, CaptureOptions config, Size resolution) {
        SessionConfig.Builder builder = new SessionConfig.Builder();
        if (deferrableSurface != null) {
            builder.addSurface(deferrableSurface);
        }
        builder.addErrorCallback(new CaptureErrorCallback(this, cameraId, config, resolution));
        return builder;
    }

    /**
     * Tells the camera the use case is bound to that its session config changed (UseCase.notifyReset, after
     * updateSessionConfig set {@link #sessionConfig}); bound to no camera, there is no one to tell.
     */
    public void updateSessionConfig() {
        // No camera holds this use case, so no camera is told.
    }

    /** The surface pictures are captured into (mDeferrableSurface); null while no pipeline is made, as bound to no camera. */
    public DeferrableSurface deferrableSurface;

    /** The callback that matches capture metadata to images (mMetadataMatchingCaptureCallback); null while no pipeline is made. */
    public CameraCaptureCallback metadataCallback;

    /**
     * The reader the captured images arrive in (ImageCapture.mImageReader), whose image-available listener a
     * take-picture run sets; null while no pipeline is made, as bound to no camera.
     */
    public ImageReaderProxy imageReader;

    /**
     * The bundle a picture is taken in (ImageCapture.getCaptureBundle): the configuration's stages, or defaultBundle
     * when it has none.
     */
    public CaptureBundle resolveBundle(CaptureBundle defaultBundle) {
        List<CaptureStage> stages = captureBundle.getCaptureStages();
        if (stages == null || stages.isEmpty()) {
            return defaultBundle;
        }
        return CaptureBundles.createCaptureBundle(stages);
    }

    /**
     * Ends a take-picture run (ImageCapture.postTakePicture): cancels the auto-focus and AE-precapture triggers the
     * run started, and releases the flash mode the run locked. Nothing here changes the flash mode, so there is no
     * other mode to hand the camera afterwards.
     */
    public void postTakePicture(TakePictureState state) {
        if (state.afTriggered || state.aePrecaptureTriggered) {
            getCameraControl().cancelAfAeTrigger(state.afTriggered, state.aePrecaptureTriggered);
            state.afTriggered = false;
            state.aePrecaptureTriggered = false;
        }
        synchronized (lockedFlashMode) {
            lockedFlashMode.set(null);
        }
    }

    /** The control of the camera this use case is bound to; bound to none, it is CameraX's empty control. */
    public CameraControlInternal getCameraControl() {
        return CameraControlInternal.DEFAULT_EMPTY_INSTANCE;
    }

    /** The state of one take-picture run (ImageCapture.TakePictureState). */
    public static final class TakePictureState {
        /** The capture result the run's pre-capture step started from (empty until one is read). */
        public CameraCaptureResult captureResult = CameraCaptureResult.EmptyCameraCaptureResult.create();

        /** Whether the run triggered an auto-focus scan. */
        public boolean afTriggered;

        /** Whether the run triggered an AE precapture, so the capture waits for AE to converge. */
        public boolean aePrecaptureTriggered;
    }

    /** Looks at one capture result: a value ends the check with it, null waits for the next result. */
    public interface CaptureResultChecker<T> {
        T check(CameraCaptureResult result);
    }

    /**
     * The session's capture callback that hands each completed capture's result to the pending checks
     * (ImageCapture.CaptureCallbackChecker).
     */
    public static final class CaptureCallbackChecker extends CameraCaptureCallback {
        private final Set<CaptureResultListener> listeners = new HashSet<>();

        private interface CaptureResultListener {
            /** True when the listener is done and is to be dropped. */
            boolean onCaptureResult(CameraCaptureResult result);
        }

        /**
         * A future of the first value checker gives for a capture result; once timeoutInMs (when not 0) has passed,
         * the next result ends it with defValue instead.
         */
        public <T> ListenableFuture<T> checkWithTimeout(CaptureResultChecker<T> checker, long timeoutInMs, T defValue) {
            if (timeoutInMs < 0L) {
                throw new IllegalArgumentException("Invalid timeout value: " + timeoutInMs);
            }
            long startTimeInMs = timeoutInMs != 0L ? SystemClock.elapsedRealtime() : 0L;
            return CallbackToFutureAdapter.getFuture(completer -> {
                synchronized (this.listeners) {
                    this.listeners.add(result -> {
                        T value = checker.check(result);
                        if (value != null) {
                            completer.set(value);
                            return true;
                        }
                        if (startTimeInMs > 0L && SystemClock.elapsedRealtime() - startTimeInMs > timeoutInMs) {
                            completer.set(defValue);
                            return true;
                        }
                        return false;
                    });
                }
                return "checkCaptureResult";
            });
        }

        @Override
        public void onCaptureCompleted(CameraCaptureResult result) {
            synchronized (this.listeners) {
                List<CaptureResultListener> done = new ArrayList<>();
                for (CaptureResultListener listener : new ArrayList<>(this.listeners)) {
                    if (listener.onCaptureResult(result)) {
                        done.add(listener);
                    }
                }
                this.listeners.removeAll(done);
            }
        }

        @Override
        public void onCaptureFailed(int reason) {
            // A failed capture has no result to check; the checks wait for the next one.
        }

        @Override
        public void onCaptureCancelled() {
            // As for a failure: nothing to check.
        }
    }

    /** The JPEG quality of ImageCapture's default capture mode (CAPTURE_MODE_MINIMIZE_LATENCY). */
    public static final int DEFAULT_JPEG_QUALITY = 95;

    /**
     * ImageCapture.Defaults: the use case's default settings, the surface occupancy priority (4) and the
     * target aspect ratio (AspectRatio.RATIO_4_3, 0). StaticTask kind 0 and CameraXCallbackAdapter read
     * {@link #DEFAULT_CONFIG} to have this class initialized.
     */
    public static final class Defaults {
        public static final int DEFAULT_SURFACE_OCCUPANCY_PRIORITY = 4;
        public static final int DEFAULT_ASPECT_RATIO = 0;
    }

    /** ImageCapture.DEFAULT_CONFIG: the one Defaults instance. */
    public static final Defaults DEFAULT_CONFIG = new Defaults();

    /** One picture request (ImageCapture's ImageCaptureRequest). */
    public static final class Request {
        /** The callback the captured image is handed to: for a picture that is to be saved, a {@link CallbackImpl}. */
        public final Object callback;

        /** The rotation, in degrees, the picture is taken with. */
        public final int rotation;

        /** The JPEG quality (1 to 100) the picture is taken with. */
        public final int jpegQuality;

        /** A request at no rotation and the default capture mode's JPEG quality. */
        public Request(Object callback) {
            this(0, DEFAULT_JPEG_QUALITY, callback);
        }

        public Request(int rotation, int jpegQuality, Object callback) {
            this.rotation = rotation;
            this.jpegQuality = jpegQuality;
            this.callback = callback;
        }
    }

    /**
     * The reader that joins the images of a multi-stage capture (ImageCapture's ProcessingImageReader): it takes the
     * stage ids of the bundle a picture is taken in, and the key under which each request tags its stage id.
     */
    public static final class ProcessingReader {
        /** The tag key of the requests whose images this reader joins. */
        public final String tagKey = Integer.toString(System.identityHashCode(this));

        private final List<Integer> captureIds = new ArrayList<>();

        /** Takes the stages of bundle as the ones whose images the next picture is joined from. */
        public void setBundle(CaptureBundle bundle) {
            synchronized (captureIds) {
                captureIds.clear();
                for (CaptureStage stage : bundle.getCaptureStages()) {
                    captureIds.add(stage.getId());
                }
            }
        }

        /** The stage ids of the current bundle. */
        public List<Integer> getCaptureIds() {
            synchronized (captureIds) {
                return new ArrayList<>(captureIds);
            }
        }
    }

    /** The image callback of takePicture(OutputOptions, Executor, OnImageSavedCallback): what the save needs. */
    public static final class CallbackImpl {
        /** The use case, whose executor runs the save. */
        public final SvgaItem owner;
        /** Where the picture goes. */
        public final OutputOptions source;
        /** The executor the app's callback is told on. */
        public final Executor listener;
        /** Told how the save went; forwards to the app's callback. */
        public final CaptureResultCallback options;

        public CallbackImpl(SvgaItem owner, OutputOptions source, Executor listener, CaptureResultCallback options) {
            this.owner = owner;
            this.source = source;
            this.listener = listener;
            this.options = options;
        }
    }

    /** Where a picture is saved (ImageCapture.OutputFileOptions). */
    public static final class OutputOptions {
        public final File file;

        public OutputOptions(File file) {
            this.file = file;
        }
    }

    /** What a saved picture reports (ImageCapture.OutputFileResults). */
    public static final class OutputResults {
        /** The saved file's Uri. */
        public final Uri savedUri;

        public OutputResults(Uri savedUri) {
            this.savedUri = savedUri;
        }
    }

    /** Told of a picture taken in memory (ImageCapture.OnImageCapturedCallback); here only of a failure. */
    public interface CaptureCallback {
        void onError(ImageCaptureException exception);
    }

    /**
     * The in-memory callback takePicture(OutputOptions, Executor, OnImageSavedCallback) makes of the app's saved-callback:
     * a failure to take the picture is handed on to that callback ({@code val$callback}).
     */
    public static final class CallbackForwarder implements CaptureCallback {
        /** The app's saved-callback the failure goes to. */
        public final Object val$callback;

        public CallbackForwarder(Object callback) {
            this.val$callback = callback;
        }

        @Override
        public void onError(ImageCaptureException exception) {
            if (val$callback instanceof OnImageSavedCallback) {
                ((OnImageSavedCallback) val$callback).onError(exception);
            }
        }
    }

    /** The app's callback for a picture saved to a file (ImageCapture.OnImageSavedCallback). */
    public interface OnImageSavedCallback {
        void onImageSaved(OutputResults results);

        void onError(ImageCaptureException exception);
    }
}
