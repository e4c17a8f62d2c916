/*
 * Lets the user pick one gallery item, uploads it behind a loading dialog and reports the outcome.
 * refresh() checks storage permission and opens the picker. Images go to CheckAndUploadCoroutine,
 * which is handed uploadStatus. Other media go to MediaUploadTask2, and results emitted into
 * pickResults go through MediaUploadTask. The uploadStatus observer and the error paths close the
 * dialog. On success they launch EmitUploadEventJob; otherwise they emit Outcome.Failure.
 * Collectors and observers are bound to lifecycleOwner, and the live stream controller's listeners
 * are released on destroy.
 */
package app.chat2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.audio2.OnDestroyObserver
import app.audio2.ToastUtils
import app.dialog5.CommonDialogUtils
import app.events5.EventSource
import app.events5.Outcome
import app.storage.AppUtils
import app.text.AppHelper
import app.upload3.CheckAndUploadCoroutine
import app.upload3.LiveStreamController
import app.upload3.MediaResult
import app.upload3.MediaUploadUtil
import callback.PictureResultCallback
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.helper.video.Mp4QuickStart
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus
import com.luck.picture.lib.entity.LocalMedia
import app.permission.PermissionRequester
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import unnamed.MiscUtils
import com.luck.picture.lib.PictureSelector

class VideoUploadController(
    val context: Context,
    val lifecycleOwner: LifecycleOwner
) : EventSource {

    /**
     * Assigned from outside; here it is only used to unregister its listeners on destroy.
     */
    var liveStreamController: LiveStreamController? = null
    /**
     * Created on first getDialog(); init calls getDialog() to attach the cancel listener, so the
     * dialog is built during construction.
     */
    private val dialogLazy = lazy { CommonDialogUtils.showLoadingDialog(context, false, 62) }

    /**
     * It has no replay or buffer, so a value emitted before the init collector subscribes is
     * dropped.
     */
    val pickResults = MutableSharedFlow<MediaResult>()

    // 事件流
    @JvmField
    val events = MutableSharedFlow<Outcome>()
    private val sharedEvents = events.asSharedFlow()
    override fun getEvents(): SharedFlow<Outcome> = sharedEvents

    val uploadStatus = MutableLiveData<UploadStatus>()

    init {
        // Collection lives in the owner's lifecycle scope and stops when the owner is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            pickResults.collect { result ->
                when (result) {
                    is MediaResult.SuccessResult -> {
                        // The upload runs on IO and the collector waits for it, so picked results
                        // are handled one at a time.
                        withContext(Dispatchers.IO,
                            MediaUploadTask(
                                this@VideoUploadController,
                                result.media,
                                result.filePath,
                                null
                            ) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?
                        )
                    }

                    MediaResult.ErrorResult -> {
                        getDialog().dismiss()
                        emitDismiss()
                    }
                }
            }
        }
        // Because the observer is bound to lifecycleOwner, statuses are delivered only while the
        // owner is active.
        uploadStatus.observe(lifecycleOwner) { status ->
            if (status == null) return@observe
            val attach = status.attach
            val isSuccess = status.isSuccess

            // Only a success that carries an attach is passed on. A failure, or a success without
            // an attach, shows a toast and emits Failure.
            if (isSuccess && attach != null) {
                getDialog().dismiss()

                // Main.immediate starts the job at once when the caller is already on the main
                // thread.
                lifecycleOwner.lifecycleScope
                    .launch(Dispatchers.Main.immediate, block = EmitUploadEventJob(this@VideoUploadController,attach, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)

            } else {
                getDialog().dismiss()
                ToastUtils.showShortToastRes(R.string.ffi)
                emitDismiss()
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        // 已销毁时立即释放，否则等到销毁时释放
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            onDestroy()
        } else {
            lifecycle.addObserver(OnDestroyObserver(lifecycle) {
                onDestroy()
            })
        }
        // 监听弹窗取消
        getDialog().setOnCancelListener {
            emitDismiss()
        }
    }

    private fun onDestroy() {
        liveStreamController?.unregisterListeners()
    }

    override fun refresh(){
        val context = context
        // Without storage permission it requests it with code 2000 and reports Failure instead of
        // opening the picker. refresh must then be called again after the permission is granted.
        if (!AppUtils.hasStoragePermission(context)) {
            PermissionRequester.request(
                context as Activity,
                AppUtils.getStoragePermissions(),
                2000
            )
            emitDismiss()
            return
        }
        // context must be an Activity here, or the casts throw ClassCastException.
        val selectionModel = PictureSelector.create(context as Activity).openGallery(0)
        selectionModel.c3()
        val config = selectionModel.iZ
        config.selectionMode = 1
        config.isCompress = true
        config.compressQuality = 30
        config.videoQuality = 0
        config.isGif = false
        // The limit evaluates to 209,715,200 as a Float.
        config.filterFileSize = 200 * 1024 * 1024f
        selectionModel.`is`(true)
        config.enableCrop = true
        config.rotateEnabled = false
        selectionModel.iZ(object : PictureResultCallback {
                override fun onStart() {
                }

                override fun onResult(result: List<LocalMedia>?) {
                    // Only the first selected item is used. A null or empty result reports Failure
                    // without showing the dialog.
                    val media: LocalMedia? = if (result != null) result.firstOrNull() else null
                    if (media == null) {
                        emitDismiss()
                        return
                    }
                    getDialog().show()
                    // This is a case-sensitive match on a decoded mime-type fragment. Matches take
                    // the file-check upload; anything else goes to MediaUploadTask2.
                    if (media.mimeType.contains(AppHelper.decode("ima(ge"), false)) {
                        val path = MediaUploadUtil.getMediaPath(media)
                        // A path that cannot be resolved ends with an error toast, a closed dialog
                        // and Failure.
                        if (path.isNullOrEmpty()) {
                            showErrorAndDismiss()
                        } else {
                            val file = File(path)
                            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO, block = CheckAndUploadCoroutine(file, uploadStatus, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                        }
                    } else {
                        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO, block = MediaUploadTask2(media, this@VideoUploadController, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                    }
                }

                override fun onCancel() {
                    getDialog().dismiss()
                    emitDismiss()
                }
            })
    }
    /**
     * Shared error exit used when a picked image has no usable path.
     */
    fun showErrorAndDismiss() {
        ToastUtils.showShortToastRes(R.string.v7m)
        getDialog().dismiss()
        emitDismiss()
    }

    fun getDialog(): Dialog = dialogLazy.value

    /**
     * The emit is launched in the lifecycle scope, so a failure raised after the owner is
     * destroyed is not delivered.
     */
    fun emitDismiss() {
        lifecycleOwner.lifecycleScope
            .launch(Dispatchers.Main.immediate) {
                events.emit(Outcome.Failure)
            }
    }

    companion object {
        /**
         * Writes a quick-start copy of the MP4 to a temporary path. Only if that succeeds is the
         * original deleted and the copy renamed over it. media's anr is called with path either
         * way, and controller is not read.
         */
        @JvmStatic
        fun replaceWithCompressed(
            controller: VideoUploadController,
            path: String,
            media: LocalMedia?
        ) {
            // 生成 quick-start 版本，成功后替换原文件
            val tempPath = MiscUtils.concat(".mp(4", StringBuilder().append(path))
            if (Mp4QuickStart.quickStartFile(path, tempPath)) {
                val originalFile = File(path)
                originalFile.delete()
                File(tempPath).renameTo(originalFile)
            }
            media?.anr(path)
        }
    }
}
