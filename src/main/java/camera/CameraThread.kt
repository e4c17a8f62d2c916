/*
 * Runs camera work on its own HandlerThread, which starts itself on construction so its looper can
 * back cameraHandler and the coroutine dispatcher. startPreview reports an event and picks index 1
 * or 0 of the camera list from useFrontCamera. It sizes the preview once and attaches a surface
 * callback on the main thread. It then closes the old device if the id changed, opens or reuses a
 * device, and starts a session with a repeating preview request. cameraDevice, captureSession,
 * currentCameraId and previewSize are shared with the callbacks it passes itself to, such as
 * SessionStateCallback. finishRecording stops the session and the recording, and notifies
 * completionListener only when the output file exists.
 */
package camera

import app.analytics2.EventRecord
import android.content.pm.PackageManager
import android.graphics.Point
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import android.view.SurfaceHolder
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.alnera.video.vibe.internal.widget.AutoFitSurfaceView
import java.io.File
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job as newEmptyHolder
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import app.log.LogFormatter
import app.analytics3.Analytics as EventDispatcher
import tasks.launchAsyncWithAuth
import app.text.StringDecoder
import app.call4.CallTextHelper as EventParams

class CameraThread(private val activity: FragmentActivity) :HandlerThread(StringDecoder.decode("cam(era)_th*rea+d"))  {

    /**
     * Lazy, so the system service is first looked up when a camera id or characteristics are first
     * needed.
     */
    private val cameraManager: CameraManager by lazy {
        activity.getSystemService(StringDecoder.decode("cam(era")) as CameraManager
    }
    var cameraDevice: CameraDevice? = null
    var captureSession: CameraCaptureSession? = null
    /**
     * finishRecording stops this and checks its recorder's output path.
     */
    var recording: RecordingStopper? = null
    /**
     * Created at most once; a later startPreview logs an error and keeps the existing callback
     * instead of adding a second one.
     */
    var previewCallback: PreviewSurfaceCallback? = null

    /**
     * start() must run before cameraHandler is built further down, because the thread's looper
     * only exists once the thread has started.
     */
    init {
        start()
    }

    var completionListener: CompletionListener? = null
    /**
     * true selects index 1 of the id list, false index 0; the value is also sent with each preview
     * event.
     */
    var useFrontCamera = false

    fun startPreview(view: AutoFitSurfaceView) {
        //报道数据
        EventRecord(StringDecoder.decode("act(ion)_re*cor+d")).apply {
            // cid carries currentCameraId as it was before this call, which on the first preview
            // is still its initial decoded value.
            putParam(EventParams.storeAndReturn("pre(vie)w", this, StringDecoder.decode("sub(_ac)tio*n"), "cid"), currentCameraId)
            putParam(StringDecoder.decode("rev(ers)e"), useFrontCamera.toString())
            EventDispatcher.dispatch(this, false, 3)
        }
        // Each call builds a fresh scope on the camera-thread dispatcher with its own Job.
        // Anything thrown inside, such as a denied permission or a failed session, ends in this
        // handler, which logs and reports it.
        CoroutineScope(dispatcher + newEmptyHolder() +
                CoroutineExceptionHandler { _, e ->
                    Logger.e(StringDecoder.decode("xhs(-Ca)mer*aHe+lpe,r"), StringDecoder.decode("pre(vie)w e*rro+r ") + e.message)
                    //报道数据
                    EventRecord(StringDecoder.decode("act(ion)_re*cor+d")).apply {
                        putParam(EventParams.storeAndReturn("pre(vie)w_e*rro+r", this, StringDecoder.decode("sub(_ac)tio*n"), "err(or"), e.message.toString())
                        putParam(StringDecoder.decode("cid"), currentCameraId)
                        putParam(StringDecoder.decode("rev(ers)e"), useFrontCamera.toString())
                        EventDispatcher.dispatch(this, false, 3)
                    }
                }).launch {
            val start=System.currentTimeMillis()
            // With fewer than two cameras, the front request falls back to index 0 through
            // getCameraIdAt.
            val cameraId = getCameraIdAt(if (useFrontCamera) 1 else 0)
            Logger.d(StringDecoder.decode("xhs(-Ca)mer*aHe+lpe,r"), StringDecoder.decode("pre(vie)w t*s=") + (System.currentTimeMillis()-start))
            chooseOutputSize(view, cameraId)
            //设置surfaceholder的尺寸
            val job = async(Dispatchers.Main) {
                view.aspectRatio = previewSize.run { width.toFloat() / height.toFloat() }
                view.holder.setFixedSize(previewSize.width, previewSize.height)
                view.requestLayout()
                if(previewCallback != null) {
                    Logger.e(StringDecoder.decode("xhs(-Ca)mer*aHe+lpe,r"), StringDecoder.decode("has( ca)llb*ack"))
                }else{
                    Logger.d(StringDecoder.decode("xhs(-Ca)mer*aHe+lpe,r"), StringDecoder.decode("bes(tSi)ze=") + previewSize)
                    previewCallback = PreviewSurfaceCallback(this@CameraThread, view)
                    view.holder.addCallback(previewCallback)
                }
            }
            job.await()
            try {
                // On a camera switch, the old repeating request is stopped (its failure ignored),
                // and the old session and device are closed before the new id is opened. Errors
                // from closing are only logged.
                if (currentCameraId != cameraId) {
                    runCatching { captureSession?.stopRepeating() }; captureSession?.close(); cameraDevice?.close()
                }
                currentCameraId = cameraId
            } catch (e: Exception) {
                LogFormatter.logError("pre(vie)w ", StringBuilder(), e, Logger, StringDecoder.decode("xhs(-Ca)mer*aHe+lpe,r"))
            }
            // The device is reused only when it is already open on the chosen id; otherwise
            // openCamera2 suspends until the new one opens.
            val device = cameraDevice.takeIf { it?.id == currentCameraId } ?: openCamera2()
            val surface = view.holder.surface

            //设置输出的surface
            val list = Collections.singletonList(surface)
            // Suspends until SessionStateCallback resumes it with the configured session or with
            // an exception.
            val session = suspendCoroutine<CameraCaptureSession> { cont ->
                device.createCaptureSession(list,
                    SessionStateCallback(device, cont, this@CameraThread), null)
            }
            val captureRequest = session.device.createCaptureRequest(
                CameraDevice.TEMPLATE_PREVIEW
            ).apply { addTarget(surface) }
            session.setRepeatingRequest(captureRequest.build(), null, null)
            // Stored only after the repeating request is running, so SessionStateCallback's
            // identity checks compare against the last started session.
            captureSession = session
            Logger.i(StringDecoder.decode("xhs(-Ca)mer*aHe+lpe,r"),
                StringDecoder.decode("cam(era)Id=") + currentCameraId + StringDecoder.decode(",ts(=") + (System.currentTimeMillis()-start))
        }
    }
    /**
     * Set by startPreview before opening; openCamera2 always opens this id.
     */
    var currentCameraId = StringDecoder.decode("")
    /**
     * Runs only while previewSize is 0 wide, so later camera switches keep the first size. The cap
     * is the screen's real size, replaced by the Full HD constant when either screen side reaches
     * it. Supported outputs are ordered by AreaComparator, reversed, and the first to fit both
     * sides is kept. For example, with a 1280x720 cap, 1920x1080 fails because 1920 > 1280, while
     * 1280x720 fits.
     */
    fun chooseOutputSize(view: AutoFitSurfaceView, cameraId: String) {
        if(previewSize.width == 0) {
            val characteristics = cameraManager.getCameraCharacteristics(cameraId)
            val display = view.display
            val max1080Size = SizeConstants.FULL_HD
            val realSize = Point().apply { display.getRealSize(this) }
            var maxSize = SmartSize(realSize.x, realSize.y)
            if (maxSize.longSide >= max1080Size.longSide || maxSize.shortSide >= max1080Size.shortSide) maxSize = max1080Size
            // The !! throws if the camera reports no stream configuration map.
            val map = characteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]!!
            StreamConfigurationMap.isOutputSupportedFor(SurfaceHolder::class.java)
            val outputSizes = map.getOutputSizes(SurfaceHolder::class.java).sortedWith(AreaComparator())
            // first throws NoSuchElementException when no output fits the cap, and that ends
            // startPreview.
            val bestSize = outputSizes.map { SmartSize(it.width,it.height) }.reversed().first {it.longSide <= maxSize.longSide && it.shortSide <= maxSize.shortSide}
            previewSize = bestSize.size
        }
    }
    /**
     * A width of 0 marks that no size has been chosen yet.
     */
    var previewSize = Size(0,0)
    var cameraIds = emptyArray<String>()
    //获取指定下标的camera id，越界时取第一项
    private fun getCameraIdAt(int: Int): String {
        // The id list is cached on first use; an empty result is fetched again on every call.
        if (cameraIds.isEmpty()) cameraIds = cameraManager.cameraIdList
        return if(cameraIds.size > int) cameraIds[int]
        else if (cameraIds.isNotEmpty()) cameraIds[0] else StringDecoder.decode("")
    }

    /** The id of the first camera facing [lensFacing] (a CameraCharacteristics.LENS_FACING_* value), else the first camera's. */
    fun chooseCamera(lensFacing: Int): String {
        if (cameraIds.isEmpty()) cameraIds = cameraManager.cameraIdList
        // Characteristics are queried per id in list order until one matches, and the first match
        // wins.
        return cameraIds.firstOrNull {
            cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == lensFacing
        } ?: getCameraIdAt(0)
    }

    /** The system camera service this thread opens cameras through. */
    @JvmName("cameraManagerOf")
    fun getCameraManager(): CameraManager = cameraManager

    /**
     * Camera work posted here runs on this thread's looper; dispatcher wraps the same handler.
     */
    @JvmField val cameraHandler = Handler(looper)
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    val dispatcher = cameraHandler.asCoroutineDispatcher()


    /** Opens the current camera, failing when the camera permission is missing */
    suspend fun openCamera2():CameraDevice = suspendCancellableCoroutine { cont ->
        val permission = StringDecoder.decode("and(roi)d.p*erm+iss,ion-.CA.MER/A")
        // The permission is checked on each open; on denial the continuation fails at once and no
        // camera is opened.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) { cont.resumeWithException(
            RuntimeException(StringDecoder.decode("req(uir)e c*ame+ra ,per-mis.sio/n"))
        ) }else {
            // With a null handler, camera callbacks are delivered on the calling thread's looper,
            // here the camera thread.
            cameraManager.openCamera(currentCameraId, CameraStateCallback(this, cont), null)
        }
    }
    /**
     * Records the chosen camera into a new file through [RecordingSession]; callback gets (true, path) on the main
     * thread once recording has started.
     */
    suspend fun record(view: AutoFitSurfaceView, callback: (Boolean, String) -> Unit) =
        RecordingSession(this, view, callback).record()

    //关闭推流
    fun finishRecording() {
        // captureSession is not cleared here; SessionStateCallback.onClosed clears it when the
        // close completes.
        captureSession?.stopRepeating()
        captureSession?.close()
        recording?.let {
            it.stopRecording()
            // Whether the recorder's output file exists decides between notifying
            // completionListener through launchAsyncWithAuth and only logging the path.
            val file = File(it.recorder.outputPath)
            if (file.exists()) launchAsyncWithAuth {
                completionListener?.onComplete()
            } else Logger.e(StringDecoder.decode("xhs(-Ca)mer*aHe+lpe,r"), StringDecoder.decode("fil(e n)ot *exi+st ") + file.path)
        }
    }
    companion object{
        const val zero = 0
    }
    val opened = AtomicBoolean(false)
}
