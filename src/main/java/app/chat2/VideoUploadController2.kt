/*
 * Drives the flow of picking or recording a video, optionally transcoding it, and handing it to a
 * view model for upload, with the outcome reported through UploadCallback. startVideoCapture
 * registers both listeners on a VideoTranscoder, checks storage permission and shows a choice
 * dialog whose result goes to launchPicker. startUpload then sends some selections through the
 * transcoder and the rest straight to prepareUpload. A completed transcode also ends in
 * prepareUpload, which rewrites the MP4 in place and launches VideoUploadCoroutine, while a failed
 * transcode counts the attempt and releases the transcoder. observeViewModel turns the view
 * model's results into dialogs, toasts and callback calls.
 */
package app.chat2

import android.app.Dialog
import android.media.MediaExtractor
import android.media.MediaScannerConnection
import android.os.Environment
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.align.CallbackTask
import app.analytics2.EventRecord
import app.call.ui2.ReleaseTask
import app.call4.CallTextHelper
import app.callback.TranscodeCallback
import app.chat.api.LogUtil
import app.coroutine.intrinsics.CommonUtils
import app.dialog5.MessageDialogs
import app.dispatch.ProcessTask
import app.transcode.TranscodeError
import app.strings.StringFieldAppender
import app.logtext.FieldAppender
import app.offline.resource.ListFormatter
import app.home.ContentReviewViewModel
import app.home.MediaUploadViewModel
import app.home.VideoUploadCoroutine
import app.interests.ui.WebComInfoActivity
import app.log3.FlagDefaults
import app.log3.Logger
import app.audio2.ToastUtils
import app.logfmt.LogFormatter
import app.text.removeMarkers
import app.media.codec.MediaTrackUtil
import app.media.codec.VideoTranscodeListener
import app.media.codec.VideoTranscoder
import app.logging.LogHelper
import app.permission.PermissionRequester
import com.luck.picture.lib.PictureSelector as PickerLauncher
import com.luck.picture.lib.PictureSelectionModel as PickerRequest
import app.scope.ScopeUtils
import app.storage.AppUtils
import app.storage.KvStore
import app.tasks.PayloadRunnable
import app.strings.StringUtils2
import app.threading2.HandlerManager
import app.transcode.TranscodeSession
import app.ui11.DispatchRunnable2
import app.ui11.DispatchTask
import app.ui6.ViewLifecycleComponent
import app.upload3.StatusViews
import app.video.ActionTask
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.DialogFactory
import com.alnera.video.vibe.internal.dialog.DialogResultListener
import com.alnera.video.vibe.lib_commons.helper.video.Mp4QuickStart
import com.alnera.video.vibe.lib_commons.model.ContentAttach
import com.alnera.video.vibe.lib_commons.model.ContentData
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

open class VideoUploadController2(view: View, lifecycleOwner: LifecycleOwner) :
    ViewLifecycleComponent(view, lifecycleOwner, true) {
    /**
     * Receives the outcome of a capture or upload: true with the first attachment from
     * notifyUploadSuccess, or false with a null attachment from notifyUploadFinished and
     * showErrorToast.
     */
    interface UploadCallback {
        fun onResult(
            success: Boolean,
            attachment: ContentAttach?,
        )
    }

    /**
     * Replaced on every startVideoCapture, so only the most recent caller hears later results.
     */
    var callback: UploadCallback? = null
    /**
     * Counts transcode failures since the last success. It is incremented in the failure handler
     * before the quality decision and reset to 0 in onComplete, so the first failure sees 1.
     */
    var attemptCount: Int = 0
    /**
     * Multiplied by 1000 for the picker's videoMinSecond, so the default 15 becomes 15000.
     */
    @JvmField var minVideoSeconds: Int = 15
    /**
     * Used for the picker's videoMaxSecond (30 becomes 30000) and, minus one, as the camera's
     * recordVideoSecond (29 by default).
     */
    @JvmField var maxVideoSeconds: Int = 30

    lateinit var viewModel: MediaUploadViewModel
    /**
     * Created lazily by registerListeners and set to null by releaseUploader. startUpload skips
     * transcoding silently while it is null.
     */
    var uploader: VideoTranscoder? = null
    @JvmField var loadingDialog: Dialog? = null
    @JvmField var task: ContentReviewViewModel? = null
    /**
     * Set to false by startUpload. transcodeListener.onCancel only posts its ReleaseTask once this
     * is false, so a cancel before any upload has started does nothing here.
     */
    var canUpload = true
    /**
     * Guards the delayed cancel. cancelUploadTask and onProgress only act while it is false.
     * onReady clears it, and onComplete, the failure handler and cancelUploadTask set it.
     */
    var uploadFinished: Boolean = false
    /**
     * Passed as the tag of the confirm dialog shown by startVideoCapture.
     */
    var pickerTag = removeMarkers("fro(m_c)omm*on")
    /**
     * Cleared at the start of each capture and read by startUpload, prepareUpload and both
     * transcode listeners. A null value makes startUpload and prepareUpload return without acting.
     */
    @JvmField var selectedMedia: LocalMedia? = null
    @JvmField var processingDialog: Dialog? = null

    /**
     * Runs at most once per transcode: after dismissing the loading dialog it sets uploadFinished,
     * so later calls are ignored until onReady clears the flag again.
     */
    val cancelUploadTask: () -> Unit =
        {
            if (!uploadFinished) {
                Logger.info(removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"), removeMarkers("can(cel)Upl*oad+ de,lay"))
                dismissLoadingDialog()
                uploadFinished = true
            }
        }

    /**
     * The same instance is posted and removed on mainHandler, so removeCallbacks in onProgress and
     * onComplete can cancel a pending run.
     */
    private val cancelUploadRunnable: Runnable = CallbackTask(1, cancelUploadTask)

    val uploadListener =
        object : VideoTranscodeListener() {
            // Marks the start of a transcode. Clearing uploadFinished here re-arms the delayed
            // cancel for this run before the payload is handed to PayloadRunnable on the
            // HandlerManager.
            override fun onReady(payload: Any) {
                Logger.info(tag, removeMarkers("onP(rep)are"))
                VideoTranscoder.currentState = 1
                uploadFinished = false
                HandlerManager.INSTANCE.post(PayloadRunnable(2, this@VideoUploadController2, payload), 2)
            }

            // Only logs the payload after the base handling. The controller's state is not changed
            // here.
            override fun onError(payload: Any) {
                super.onError(payload)
                Logger.info(removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"), removeMarkers("mTr(ans)cod*eMa+nag,er -onS.tar/t ") + payload)
            }

            // Sets the shared transcoder state to 6 and posts DispatchRunnable2 for this
            // controller through HandlerManager.
            override fun onUpdate(payload: Any) {
                VideoTranscoder.currentState = 6
                Logger.info(tag, removeMarkers("onS(top"))
                Logger.info(removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"), removeMarkers("mTr(ans)cod*eMa+nag,er -onS.top/ ") + payload)
                HandlerManager.INSTANCE.post(DispatchRunnable2(this@VideoUploadController2, 3), 2)
            }

            // Handles a failed transcode. It marks the run finished, counts the attempt, and
            // probes the source video's codec. It then logs and reports the failure and tells the
            // callback the upload ended before releasing the transcoder.
            override fun onPropertyChanged(
                errorInfo: TranscodeError,
                msg: String,
                payload: Any,
            ) {
                super.onPropertyChanged(errorInfo, msg, payload)
                uploadFinished = true
                HandlerManager.INSTANCE.post(ProcessTask(this@VideoUploadController2, 3), 2)
                attemptCount++
                val videoPath = MediaUploadViewModel.PathResolver.resolvePath(selectedMedia)
                val encoderCheckDone = MediaTrackUtil.encoderCheckDone
                var isHevc = false
                // With no source path the probe is skipped and isHevc stays false.
                if (!TextUtils.isEmpty(videoPath)) {
                    val extractor = MediaExtractor()
                    try {
                        extractor.setDataSource(videoPath)
                        // A negative index means the file has no video track. The exception thrown
                        // then is caught below and only logged, so isHevc stays false.
                        val trackIndex = MediaTrackUtil.selectVideoTrack(extractor)
                        if (trackIndex < 0) {
                            throw RuntimeException(removeMarkers("No (vid)eo *tra+ck ,fou-nd"))
                        }
                        extractor.selectTrack(trackIndex)
                        val mime = extractor.getTrackFormat(trackIndex).getString(removeMarkers("mim(e"))
                        isHevc = StringUtils2.contains(mime ?: removeMarkers(""), removeMarkers("hev(c"), false)
                    } catch (e: Throwable) {
                        LogFormatter.logThrowable(
                            "Med(iaE)xtr*act+or ,exc-ept.ion/ e=",
                            StringBuilder(),
                            e,
                            Logger,
                            removeMarkers("dq-(Med)iaU*til"),
                        )
                    } finally {
                        // Released in finally so the extractor is freed on success, on a missing
                        // track and on any thrown error.
                        extractor.release()
                    }
                }
                // Low quality after a repeated failure or for HEVC sources
                val lowQuality = !(attemptCount < 2 && !isHevc)
                Logger.e(
                    removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"),
                    StringBuilder()
                        .append(removeMarkers("isL(owQ)ual*ity+="))
                        .append(lowQuality)
                        .append(removeMarkers(", e(rro)rCo*de=+ "))
                        .append(errorInfo.code)
                        .append(removeMarkers(",ms(g="))
                        .append(msg)
                        .append(removeMarkers(",h2(65V)ide*o="))
                        .append(isHevc)
                        .toString(),
                )
                // The analytics event carries the HEVC flag, the computed lowQuality value and the
                // error message.
                val event = EventRecord(removeMarkers("upl(oad)_vi*deo"))
                event.putParam(
                    LogUtil.reportFlag(
                        isHevc,
                        event,
                        CallTextHelper.storeAndReturn("tra(nsc)ode*_fa+ile,d", event, removeMarkers("typ(e"), "h26(5_v)ide*o"),
                        "low(_qu)ali*ty",
                    ),
                    lowQuality.toString(),
                )
                event.putParam(removeMarkers("err(_ms)g"), msg)
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
                // Released after the callback so the listeners are removed and the next
                // startVideoCapture builds a fresh transcoder.
                notifyUploadFinished(true)
                releaseUploader()
            }
        }

    val transcodeListener =
        object : TranscodeCallback {
            override fun onCancel() {
                Logger.info(removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"), removeMarkers("onT(ran)sco*deE+nd"))
                if (!canUpload) {
                    // The release is posted through HandlerManager, not run inline inside the
                    // transcoder's callback.
                    HandlerManager.INSTANCE.post(ReleaseTask(this@VideoUploadController2, 6), 2)
                }
            }

            override fun onProgress(progress: Float) {
                // Beyond 90% progress each update pushes the cancel deadline back. Removing first
                // keeps only one pending run, so the loading dialog is dismissed 5000 ms after the
                // last update unless onComplete arrives first.
                if (progress > 0.9f) {
                    if (!uploadFinished) {
                        mainHandler.removeCallbacks(cancelUploadRunnable)
                        mainHandler.postDelayed(cancelUploadRunnable, 5000L)
                    }
                }
            }

            // On success the failure count is reset and a stored value is set to false, so the
            // next failure starts the low-quality decision from attempt 1. The output is then
            // prepared as a compressed upload.
            override fun onComplete(outputFilePath: String) {
                Logger.info(removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"), removeMarkers("onT(ran)sco*deC+omp,let-ed"))
                uploadFinished = true
                mainHandler.removeCallbacks(cancelUploadRunnable)
                attemptCount = 0
                KvStore.putValue(false, removeMarkers("set(_vi)deo*_qu+ali,ty_-low"))
                // The File is created before prepareUpload, but its length is read only in the log
                // below, after the MP4 rewrite may have replaced the file.
                val file = File(outputFilePath)
                prepareUpload(outputFilePath, true)
                val sb = StringBuilder()
                StringFieldAppender.append("out(put)Fil*ePa+th=", sb, outputFilePath, ", o(ri_)fil*e_s+ize,=")
                val media = selectedMedia
                Logger.info(
                    removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"),
                    sb.append(media?.M9()).append(removeMarkers(", f(ile)_si*ze=")).append(file.length()).toString(),
                )
                // Listeners are removed and the transcoder dropped only after prepareUpload has
                // launched the upload.
                releaseUploader()
            }
        }

    companion object {
        /**
         * Rescans the gallery folders and then opens the gallery or the camera. In both cases it
         * applies the duration limits from the controller, and the result goes to
         * VideoCaptureCallback.
         */
        fun launchPicker(
            controller: VideoUploadController2,
            choice: Int?,
            allowCamera: Boolean,
        ) {
            // Asks the media scanner to index the Movies, Pictures and DCIM folders under external
            // storage. A failure here is only logged, and the picker still opens.
            try {
                val rootPath =
                    Environment.getExternalStorageDirectory().absolutePath +
                        File.separator
                MediaScannerConnection.scanFile(
                    controller.activity,
                    arrayOf(
                        rootPath + Environment.DIRECTORY_MOVIES,
                        rootPath + Environment.DIRECTORY_PICTURES,
                        rootPath + Environment.DIRECTORY_DCIM,
                    ),
                    null,
                    MediaScanListener(),
                )
            } catch (e: Exception) {
                LogFormatter.logThrowable(
                    "upd(ate)Gal*ler+y e,rro-r=",
                    StringBuilder(),
                    e,
                    Logger,
                    removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"),
                )
            }

            val picker: PickerRequest
            // The camera opens only when choice is 1 and the user is not an interviewee barred
            // from the camera. For example, choice 1 with allowCamera true opens the camera, while
            // null, 0, or an interviewee with allowCamera false gets the gallery.
            if (choice == null || choice != 1 || (CommonUtils.isInterviewee() && !allowCamera)) {
                picker = PickerLauncher.create(controller.activity).openGallery(2)
                picker.c3()
                val config = picker.iZ
                config.selectionMode = 1
                config.isCompress = true
                config.videoQuality = 0
                config.isGif = false
                config.enPreviewVideo = true
                config.filterFileSize = 2.097152E8f
                picker.enableCrop(false)
                // Hides the gallery's camera entry for interviewees or when the camera is not
                // allowed.
                if (CommonUtils.isInterviewee() || !allowCamera) {
                    config.isCamera = false
                }
            } else {
                picker = PickerLauncher.create(controller.activity).openCamera(2)
                val config = picker.iZ
                config.isCameraAroundState = true
                config.rotateEnabled = true
                config.isCamera = true
                config.isQuickCapture = true
                // One second below the maximum, so with the default 30 a recording can last 29
                // seconds.
                config.recordVideoSecond = controller.maxVideoSeconds - 1
                config.sizeLimit = 83886080L
                config.isCompress = false
                config.videoQuality = 1
            }
            // Both limits are in milliseconds and apply to the gallery and camera paths alike.
            val minMillis = controller.minVideoSeconds * 1000
            val config = picker.iZ
            config.videoMinSecond = minMillis
            config.videoMaxSecond = controller.maxVideoSeconds * 1000
            picker.iZ(VideoCaptureCallback(controller))
        }
    }

    /**
     * Starts a new capture: it stores the callback, registers the listeners, checks permission and
     * then shows a dialog whose choice selects gallery or camera in launchPicker.
     */
    fun startVideoCapture(callback: UploadCallback) {
        Logger.d(
            removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"),
            removeMarkers("sta(rtC)apt*ure+Vid,eoA-ndU.plo/ad"),
        )
        this.callback = callback
        // Registration unregisters first, so calling this again does not add the listeners twice.
        registerListeners()
        if (uploader != null) {
            VideoTranscoder.resetState()
        }
        val act = activity
        // Without storage permission the permission request (code 2000) is issued and the attempt
        // ends at once. The user has to start the capture again after granting it.
        if (!AppUtils.hasStoragePermission(act)) {
            PermissionRequester.request(act, AppUtils.getStoragePermissions(), 2000)
            notifyUploadFinished(true)
            return
        }
        val event = EventRecord(removeMarkers("upl(oad)_vi*deo"))
        event.putParam(removeMarkers("typ(e"), removeMarkers("sta(rt_)cap*tur+e"))
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
        // Cleared so a result from an earlier selection cannot be uploaded by this attempt.
        selectedMedia = null
        val dialogTag = pickerTag
        DialogFactory
            .createConfirmDialog(
                dialogTag,
                act,
                true,
                object : DialogResultListener {
                    override fun onResult(
                        dialog: Dialog?,
                        integer: Int?,
                    ) {
                        try {
                            // The camera is allowed unless the host is WebComInfoActivity. An
                            // exception from the picker is reported to the callback rather than
                            // thrown.
                            launchPicker(this@VideoUploadController2, integer, !(activity is WebComInfoActivity))
                        } catch (e: Exception) {
                            notifyUploadFinished(true)
                            LogFormatter.logThrowable(
                                "sta(rtC)ame*ra +err,or=",
                                StringBuilder(),
                                e,
                                Logger,
                                removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"),
                            )
                        }
                    }

                    // Dismissing the choice dialog reports the end through
                    // notifyUploadFinished(false).
                    override fun onCanceled() {
                        notifyUploadFinished(false)
                    }
                },
            ).show()
    }

    /**
     * Sends the selected video onward: either through the transcoder, whose listeners later call
     * prepareUpload, or straight to prepareUpload as uncompressed. With no selection it only
     * clears canUpload.
     */
    fun startUpload() {
        canUpload = false
        val media = selectedMedia
        if (media != null) {
            var path = MediaUploadViewModel.PathResolver.resolvePath(media) ?: removeMarkers("")
            val file = File(path)
            // A directory path cannot be uploaded. The user gets a toast, the path is logged and
            // the attempt ends.
            if (file.isDirectory) {
                ToastUtils.showShortToastRes(R.string.v7m)
                LogHelper.appendAndLog(
                    StringBuilder().append(removeMarkers("upl(oad) fa*ile+d,v,ide-oPa.th=")),
                    path,
                    Logger,
                    removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"),
                )
                notifyUploadFinished(true)
                return
            }
            val event = EventRecord(removeMarkers("upl(oad)_vi*deo"))
            event.putParam(removeMarkers("typ(e"), removeMarkers("sta(rt_)upl*oad"))
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
            mainHandler.post(ActionTask(this, 6))
            val mediaViewModel = viewModel
            // The branch runs on the main dispatcher inside the view model's scope, so it is
            // cancelled with that view model.
            mediaViewModel.viewModelScope.launch(Dispatchers.Main) {
                // Videos of 3 MB or more are transcoded before the upload
                if (media.M9() >= 3 * 1024 * 1024) {
                    val sourcePath = MediaUploadViewModel.PathResolver.resolvePath(media) ?: removeMarkers("")
                    LogHelper.logWithValue(
                        "com(pre)ssV*ide+o ",
                        sourcePath,
                        removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"),
                    )
                    val transcoder: VideoTranscoder? = uploader
                    val mediaParam = media.n0()
                    val mediaSize = media.M9()
                    // Does nothing when uploader is null. The transcode result comes back through
                    // uploadListener and transcodeListener.
                    transcoder?.prepareTranscode(mediaParam, mediaSize, sourcePath)
                } else {
                    path = MediaUploadViewModel.PathResolver.resolvePath(media) ?: removeMarkers("")
                    FieldAppender.appendAndLog(
                        StringBuilder().append(removeMarkers("vid(eoP)ath* ")),
                        path,
                        removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"),
                    )
                    prepareUpload(path, false)
                }
            }
        }
    }

    /**
     * Hands onResult(false, null) to the callback, if one is set.
     */
    open fun notifyUploadFinished(success: Boolean) {
        callback?.onResult(false, null as ContentAttach?)
    }

    /**
     * Passes the first attachment, or null when the data has no attachment list. Nothing happens
     * without a callback.
     */
    open fun notifyUploadSuccess(data: ContentData) {
        val cb = callback
        if (cb != null) {
            val attachment = data.attachment
            cb.onResult(true, attachment?.get(0))
        }
    }

    /**
     * Rewrites the file for MP4 quick start and launches the upload coroutine, then reports sizes
     * and dimensions. Empty paths return silently, and files over the limit only get a toast.
     */
    fun prepareUpload(
        path: String,
        compressed: Boolean,
    ) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        val media = selectedMedia
        if (media != null) {
            val file = File(path)
            // Measured before the quick-start rewrite, so the reported upload size is the length
            // of the file as passed in.
            val size = file.length()
            // Files of 20 MB or more are rejected with a toast
            if (size < 20971520L) {
                val current = selectedMedia
                val fastStartPath = path + removeMarkers(".mp(4")
                // The rewritten copy goes to a sibling path. Only on success is the original
                // deleted and the copy renamed over it, so the upload always reads the original
                // path.
                if (Mp4QuickStart.quickStartFile(path, fastStartPath)) {
                    file.delete()
                    val fastStartFile = File(fastStartPath)
                    fastStartFile.renameTo(file)
                }
                current?.anr(path)
                val mediaViewModel = viewModel
                val uploadMedia = selectedMedia
                // Captures selectedMedia at this moment and runs VideoUploadCoroutine on the main
                // dispatcher in the view model's scope. Results arrive through the LiveData
                // watched in observeViewModel.
                mediaViewModel.viewModelScope.launch(
                    Dispatchers.Main,
                    block = { VideoUploadCoroutine(uploadMedia, mediaViewModel).run() },
                )
                // Dispatched right after launching, before the upload has finished.
                val event = EventRecord(removeMarkers("upl(oad)_vi*deo"))
                val sizeKey = CallTextHelper.storeAndReturn("upl(oad)_vi*deo+_in,fo", event, removeMarkers("typ(e"), "ori(_si)ze")
                val media2 = selectedMedia
                event.putParam(sizeKey, (media2?.M9()).toString())
                val widthKey = ListFormatter.putLongAndGet(size, event, removeMarkers("upl(oad)_si*ze"), "wid(th")
                val media3 = selectedMedia
                event.putParam(widthKey, (media3?.getWidth()).toString())
                val heightKey = removeMarkers("hei(ght")
                val media4 = selectedMedia
                event.putParam(heightKey, (media4?.getHeight()).toString())
                event.putParam(removeMarkers("is_(com)pre*sse+d"), compressed.toString())
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
            } else {
                // The toast and dialog dismissal run in a coroutine tied to the lifecycle owner.
                ScopeUtils.scopeOf(lifecycleOwner).launch {
                    val builder = StringBuilder().append(StatusViews.getStringRes(R.string.f4q)).append(',')
                    val step = 1024L * 1024L
                    // Converts the size to whole megabytes, e.g. 25000000 becomes 23.
                    val msg = LogFormatter.appendSizeUnit(builder, size / step, 'M').toString()
                    ToastUtils.showShortToast(msg)
                    dismissLoadingDialog()
                }
            }
        }
    }

    /**
     * Ensures a VideoTranscoder exists, creating one when none is held or the shared state is 0.
     * It then attaches uploadListener and transcodeListener to its videoSource.
     */
    fun registerListeners() {
        // Removing first keeps each listener attached at most once across repeated calls.
        unregisterListeners()
        if (uploader == null || VideoTranscoder.currentState == 0) {
            uploader = VideoTranscoder(DatingApplication.instance)
        }
        val currentUploader = uploader
        if (currentUploader != null) {
            val videoSource = currentUploader.videoSource
            // With no videoSource neither listener is attached, and the transcoder's events will
            // not reach this controller.
            if (videoSource != null) {
                val uploadListener = uploadListener
                TranscodeSession.requireNonNull(uploadListener)
                videoSource.listeners.offer(uploadListener)
            }
        }

        val currentUploader2 = uploader
        if (currentUploader2 != null) {
            val transcodeConfig = currentUploader2.videoSource
            if (transcodeConfig != null) {
                val transcodeListener = transcodeListener
                TranscodeSession.requireNonNull(transcodeListener)
                // The second listener list is changed under listLock, unlike the first one above.
                synchronized(transcodeConfig.listLock) {
                    transcodeConfig.listeners2.add(transcodeListener)
                }
            }
        }
    }

    /**
     * Detaches both listeners from the current uploader's videoSource. It has no effect once
     * uploader is null, which is why releaseUploader calls it before clearing the field.
     */
    fun unregisterListeners() {
        val currentUploader = uploader
        if (currentUploader != null) {
            val videoSource = currentUploader.videoSource
            if (videoSource != null) {
                val uploadListener = uploadListener
                TranscodeSession.requireNonNull(uploadListener)
                videoSource.listeners.remove(uploadListener)
            }
        }
        val currentUploader2 = uploader
        val transcodeConfig = currentUploader2?.videoSource
        transcodeConfig?.removeListener(transcodeListener)
    }

    /**
     * The order matters: listeners are removed while the reference still exists, the shared state
     * is reset, and then the reference is dropped so registerListeners creates a new transcoder.
     */
    fun releaseUploader() {
        unregisterListeners()
        if (uploader != null) {
            VideoTranscoder.resetState()
        }
        uploader = null
    }

    /**
     * Dismisses the loading dialog and shows a message dialog with a fixed string and colour, then
     * reports a failed result to the callback.
     */
    fun showErrorToast() {
        dismissLoadingDialog()
        val msg = StatusViews.getStringRes(R.string.v3o)
        val palette = activity!!.getColor(R.color.atj)
        MessageDialogs.showMessageDialog(activity, msg, null, {}, palette, null, null, null, 992)
        callback?.onResult(false, null as ContentAttach?)
    }

    /**
     * Dismissal is posted as DispatchTask on mainHandler, so it runs after any work already queued
     * there.
     */
    fun dismissLoadingDialog() {
        Logger.d(
            removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"),
            removeMarkers("clo(seL)oad*ing+Dia,log"),
        )
        mainHandler.post(DispatchTask(this, 7))
    }

    override fun bindViewContent(view: View) {
    }

    /**
     * Detaching frees the transcoder and closes both dialogs, so no listener or dialog outlives
     * the view.
     */
    override fun onDetached() {
        releaseUploader()
        dismissLoadingDialog()
        processingDialog?.dismiss()
    }

    /**
     * Binds the view model's three LiveData streams to this controller for the lifecycle owner. It
     * must be called after viewModel is assigned, or reading the lateinit field throws.
     */
    open fun observeViewModel() {
        viewModel.mediaType.observe(lifecycleOwner) { value ->
            if (value as Int? == 2) {
                ScopeUtils.scopeOf(lifecycleOwner).launch(
                    Dispatchers.Main,
                    block = DeleteCachedFileCoroutine(this@VideoUploadController2, null) as suspend CoroutineScope.() -> Unit,
                )
                notifyUploadFinished(true)
            }
        }

        // A successful upload closes the loading dialog and swaps in a fresh processing dialog. It
        // then hands the first attachment to the callback and deletes the cached file.
        viewModel.videoContent.observe(lifecycleOwner) { value ->
            val contentData = value as ContentData
            dismissLoadingDialog()
            processingDialog?.dismiss()
            val newDialog = DialogFactory.createSimpleDialog(activity, true)
            processingDialog = newDialog
            newDialog.show()
            notifyUploadSuccess(contentData)
            Logger.info(removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"), removeMarkers("upl(oad) vi*deo+ su,cce-ss"))
            ScopeUtils.scopeOf(lifecycleOwner).launch(
                Dispatchers.Main,
                block = DeleteCachedFileCoroutine(this@VideoUploadController2, null) as suspend CoroutineScope.() -> Unit,
            )
        }

        viewModel.errorMessage.observe(lifecycleOwner) { value ->
            val msg = value as String?
            dismissLoadingDialog()
            // A null or empty message only dismisses the loading dialog. A non-empty one is shown,
            // logged and reported as the end of the attempt.
            if (msg != null && msg.isNotEmpty()) {
                ToastUtils.showShortToast(msg)
                Logger.e(removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"), removeMarkers("str(eam)Dat*a=").plus(msg))
                notifyUploadFinished(true)
            }
        }
    }
}
