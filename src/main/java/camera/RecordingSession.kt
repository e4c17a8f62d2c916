/*
 * Starts a video recording on the chosen camera. It picks a lens and output size, reuses or opens
 * a camera device, builds a timestamped MP4 path and picks a recorder configuration that matches
 * the preview size. It then prepares and starts a MediaRecorder through VideoRecorder and stores a
 * RecordingStopper on the shared CameraThread. Next it replaces any capture session with one that
 * feeds both the preview and recorder surfaces, and issues a repeating record request. The
 * callback gets the path on the main dispatcher only after the session step, and only when a
 * camera device was obtained.
 */
package camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.media.MediaRecorder
import android.os.Environment
import android.util.Log
import android.util.Range
import android.util.Size
import android.view.Surface
import com.alnera.video.vibe.internal.widget.AutoFitSurfaceView
import app.core2.AppContextHolder
import text.TextJoin as DebugLog
import app.log.LogFormatter
import loops.LoopCounter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import app.text.AppHelper
import java.io.File
import kotlin.coroutines.suspendCoroutine

/**
 * Holds the shared camera state, the preview view and a completion callback. record does all the
 * work and reads and writes several CameraThread fields in a fixed order.
 */
internal class RecordingSession(
    private val cameraState: CameraThread,
    private val previewView: AutoFitSurfaceView,
    private val callback: (Boolean, String) -> Unit
) {
    suspend fun record() {
        val cameraState = this.cameraState

        // currentCameraId must be assigned before chooseOutputSize and the characteristics lookups
        // below, because they read it from cameraState rather than taking it as a parameter.
        val cameraId = cameraState.chooseCamera(if (cameraState.useFrontCamera) CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK)
        cameraState.currentCameraId = cameraId
        cameraState.chooseOutputSize(previewView, cameraId)
        val currentCamera = cameraState.cameraDevice
        // An already open device is reused only when its id matches the newly chosen camera.
        // Otherwise openCamera2 supplies one, which may be null and is checked later.
        val device = if (currentCamera != null && currentCamera.id == cameraState.currentCameraId) {
            cameraState.cameraDevice
        } else {
            cameraState.openCamera2()
        }
        val surface = previewView.holder.surface

        val pathBuilder = StringBuilder()
        // Resolves the output directory. It tries the external Movies files directory, then falls
        // back to internal filesDir. It yields null if both are null or any step throws.
        val outputDir = try {
            var externalFilesDir: File? = null
            try {
                externalFilesDir = AppContextHolder.context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)

                if (externalFilesDir == null) {
                    externalFilesDir = AppContextHolder.context.filesDir
                }
                if (externalFilesDir == null) {
                    Log.e(AppHelper.removeMarkers("xhs(-Ca)mer*aHe+lpe,r"), AppHelper.removeMarkers("get(Fil)ePa*th +roo,tFi-le .is /nul0l"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                externalFilesDir = null
            }
            if (externalFilesDir == null) {
                null
            } else {
                val externalStorage = externalFilesDir.absolutePath + File.separator + AppHelper.removeMarkers("rec(ord)_vi*deo+_51")
                val dirFile = File(externalStorage)
                // The subdirectory is created on demand so the recorder can write into it on a
                // fresh install.
                if (!dirFile.exists()) { dirFile.mkdirs() }
                dirFile.path
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // The file name is the current epoch milliseconds plus an extension, so starts in
        // different milliseconds get distinct files.
        var outputFile = pathBuilder.append(outputDir)
            .append(File.separator)
            .append(System.currentTimeMillis()).append(AppHelper.removeMarkers(".mp(4")).toString()
        // Sensor orientation defaults to 0 when the characteristic is absent. It is handed to
        // VideoRecorder.
        val orientation = cameraState.getCameraManager().getCameraCharacteristics(cameraState.currentCameraId)
            .get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0

        val manager = cameraState.getCameraManager()
        val currentCameraId = cameraState.currentCameraId
        val currentPreview = cameraState.previewSize
        // Collects one CameraInfo for each camera id and MediaRecorder output size pair, with a
        // display label, the id, the size and the highest frame rate.
        val availableInfos = mutableListOf<CameraInfo>().apply {
            for (id in manager.getCameraIdList()) {
                val characteristics = manager.getCameraCharacteristics(id)
                val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)
                val kyu = when (lensFacing) {
                    CameraCharacteristics.LENS_FACING_BACK -> AppHelper.removeMarkers("Bac(k")
                    CameraCharacteristics.LENS_FACING_FRONT -> AppHelper.removeMarkers("Fro(nt")
                    CameraCharacteristics.LENS_FACING_EXTERNAL -> AppHelper.removeMarkers("Ext(ern)al")
                    else -> AppHelper.removeMarkers("Unk(now)n")
                }
                val capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
                val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                // Only cameras that report backward compatibility are offered for recording
                if (capabilities != null &&
                    capabilities.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) &&
                    map != null
                ) {
                    val outputSizes = map.getOutputSizes(MediaRecorder::class.java)
                    if (outputSizes != null) {
                        outputSizes.forEach { size ->
                            val frameSeconds = map.getOutputMinFrameDuration(MediaRecorder::class.java, size) / 1E9
                            val maxFps = if (frameSeconds > 0.0) (1.0 / frameSeconds).toInt() else 0
                            val fpsStr = if (maxFps > 0) maxFps.toString() else AppHelper.removeMarkers("N/A")
                            add(
                                CameraInfo(
                                    LoopCounter.newBuilder(kyu).append(AppHelper.removeMarkers(" (")).append(id)
                                        .append(AppHelper.removeMarkers(") ")).append(size).append(' ').append(fpsStr)
                                        .append(AppHelper.removeMarkers(" FP(S")).toString(),
                                    id,
                                    size,
                                    maxFps
                                )
                            )
                        }
                    }
                }
            }
        }
        // The first entry for the same camera whose size equals the preview size exactly is
        // preferred.
        val exactMatches = availableInfos.filter { it.cameraId == currentCameraId && it.size.width == currentPreview.width && it.size.height == currentPreview.height }
        val cameraInfo = if (exactMatches.isNotEmpty()) {
            exactMatches[0]
        } else {
            // Otherwise only sizes of the same camera that are at least as wide as the preview are
            // kept, then ordered by HeightComparator.
            val candidates = availableInfos.filter { 
                it.cameraId == currentCameraId && 
                it.size.width >= currentPreview.width 
            }.sortedWith(HeightComparator())

            if (candidates.isNotEmpty()) {
                // Last candidate in sorted order whose height does not exceed the preview, else the first one
                var best = candidates[0]
                for (candidate in candidates) {
                    // For example, with heights 720, 1080, 1440 in that order and a preview height
                    // of 1080, the loop stops at 1440 and keeps 1080.
                    if (candidate.size.height > currentPreview.height) {
                        break
                    }
                    best = candidate
                }
                best
            } else {
                // With no usable size, a configuration is made from the preview size at 30 fps.
                CameraInfo(AppHelper.removeMarkers(""), currentCameraId, Size(currentPreview.width, currentPreview.height), 30)
            }
        }
        val selected = cameraInfo

        // Shares the recording flag on cameraState between this method and VideoRecorder, so both
        // can mark recording as started or stopped.
        val onRecordingChanged = { isRecording: Boolean ->
            cameraState.opened.set(isRecording)
        }
        val recorder = VideoRecorder(selected, orientation, outputFile, onRecordingChanged)
        val mediaRecorder = recorder.recorder

        // The flag is raised before prepare. On failure the recorder is released, the flag is
        // cleared and the exception is rethrown to the caller.
        onRecordingChanged(true)
        try {
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            mediaRecorder.release()
            onRecordingChanged(false)
            throw e
        }
        Logger.info(AppHelper.removeMarkers("xhs(-Ca)mer*aHe+lpe,r"), AppHelper.removeMarkers("sta(rt )rec*ord+ pa,th=") + outputFile)

        // Stored before any session is built. The session setup below reads it back with non-null
        // assertions.
        cameraState.recording = RecordingStopper(recorder, surface)
        // Without a device the recorder keeps running, but no capture session is created and the
        // callback is not invoked.
        device ?: return
        try {
            // Errors while closing the previous session are only logged, so they do not stop the
            // new session from being set up.
            cameraState.captureSession?.close()
        } catch (e: Exception) {
            LogFormatter.logError("rec(ord) ", StringBuilder(), e, Logger, AppHelper.removeMarkers("xhs(-Ca)mer*aHe+lpe,r"))
        }
        
        val recording = cameraState.recording!!
        // Session outputs are the preview surface and the recorder's input surface, in that order.
        val outputTargets = AppHelper.asListOrEmpty(*arrayOf(recording.surface, recording.recorder.surface.value as Surface))
        
        // Suspends until SessionStateCallback resumes the continuation with the configured
        // session. That callback also receives cameraState.
        cameraState.captureSession = suspendCoroutine<CameraCaptureSession> { continuation ->
            device.createCaptureSession(outputTargets, SessionStateCallback(device, continuation, cameraState), null)
        }
        
        val session = cameraState.captureSession
        if (session != null) {
            val activeRecording = cameraState.recording!!
            // A TEMPLATE_RECORD request targets both surfaces. Its auto-exposure frame rate range
            // is pinned to the configured fps, for example 30 to 30.
            val builder = session.device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
                addTarget(activeRecording.surface)
                addTarget(activeRecording.recorder.surface.value as Surface)
                set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Range(activeRecording.recorder.config.fps, activeRecording.recorder.config.fps))
            }
            // Repeats with no capture listener and no handler, so frames stream to both surfaces
            // until the session is stopped or closed.
            session.setRepeatingRequest(builder.build(), null, null)
        }
        
        DebugLog.logValue("rec(ord) fi*le ", StringBuilder(), outputFile, AppHelper.removeMarkers("xhs(-Ca)mer*aHe+lpe,r"))
        // The callback always runs on the main thread with true and the output path.
        withContext(Dispatchers.Main) {
            callback(true, outputFile)
        }
    }
}
