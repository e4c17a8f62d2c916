/*
 * Lets the user pick images and passes them on for sending. openPicker opens a PictureSelector
 * gallery with an optional camera, up to 9 items, compression on and WebP off, and routes the
 * result to onMediaSelected. onMediaSelected rejects an empty result or any GIF with a toast;
 * otherwise it launches compressImages on Dispatchers.IO in GlobalScope. compressImages prepares
 * one file per item, then switches to Main and runs a SendImageFileJob built from that file, which
 * may be null, and the picker.
 */
package app.chat.media

import app.audio2.ToastUtils
import com.luck.picture.lib.PictureSelector
import callback.PictureResultCallback
import com.alnera.video.vibe.R
import com.luck.picture.lib.entity.LocalMedia
import com.netease.nim.base.common.storage.StorageType
import com.netease.nim.base.common.storage.StorageUtil
import com.netease.nim.uikit.business.session.module.Container
import com.netease.nim.uikit.common.util.file.AttachmentStore
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.media.ImageUtil
import com.netease.nim.uikit.common.util.string.MD5
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 负责图片选择和发送逻辑
 */
class MediaPicker(
    val container: Container,
    val onMediaChosen: (MutableMap<String, Any?>) -> Unit
) {
    /**
     * preferCamera only sets the camera option inside the gallery; MediaPickerListener passes true
     * for its gallery source.
     */
    fun openPicker(preferCamera: Boolean) {
        val selector = PictureSelector.create(container.activity)
            .openGallery(1)

        selector.iZ.apply {
            isCamera = preferCamera
            selector.c3()
            maxSelectNum = 9
            isCompress = true
            isWebp = false
        }

        // Acts the same as MediaPickerCallback: only a result is handled, and start and cancel do
        // nothing.
        selector.iZ(object : PictureResultCallback {
            override fun onStart() {
            }

            override fun onResult(result: List<LocalMedia?>?) {
                onMediaSelected(result)
            }

            override fun onCancel() {
            }
        })
    }

    fun onMediaSelected(result: List<LocalMedia?>?) {
        // Null and empty results both show the long toast and stop.
        if (result.isNullOrEmpty()) {
            ToastUtils.showLongToastRes(R.string.fw2)
            return
        }

        // One item whose up() value equals image/gif rejects the whole selection: four items with
        // one match send none.
        val hasGif = result.any { it?.up() == "image/gif" }
        if (hasGif) {
            ToastUtils.showShortToastRes(R.string.fem)
            return
        }
        // GlobalScope ties this work to no screen lifecycle, so it keeps running after the caller
        // goes away.
        GlobalScope.launch(Dispatchers.IO) {
            compressImages(this@MediaPicker, result)
        }
    }

    companion object {
        /**
         * Copies (GIF) or scales each picked image, then hands it to SendImageFileJob on Main, one at
         * a time in selection order; a null list does nothing. MediaIterateContinuation resumes it.
         */
        @JvmStatic
        suspend fun compressImages(picker: MediaPicker, result: List<LocalMedia?>?) {
            if (result == null) return
            for (media in result) {
                if (media == null) {
                    continue
                }
                // Takes the first non-null of c3(), Kw() and EY(), in that order.
                val source = media.c3() ?: media.Kw() ?: media.EY()

                // Stays null when there is no source string or scaling returns null, and the send
                // job still runs with null.
                var imageFile: File? = null
                if (!source.isNullOrEmpty()) {
                    val ext = FileUtil.getExtensionName(source)
                    val gif = ImageUtil.isGif(ext)
                    if (gif) {
                        // The copy is named by MD5.getStreamMD5(source) plus the original
                        // extension and stored as TYPE_IMAGE.
                        val dst =
                            StorageUtil.getWritePath(MD5.getStreamMD5(source) + "." + ext,
                                StorageType.TYPE_IMAGE)
                        AttachmentStore.copy(source, dst)
                        if (!gif) {
                            ImageUtil.makeThumbnail(File(dst))
                        }
                        imageFile = File(dst)
                    } else {
                        // Non-GIF items are scaled with up() passed along, and a thumbnail is made
                        // only when a file comes back.
                        imageFile = ImageUtil.getScaledImageFileWithMD5(File(source), media.up())
                        if (imageFile != null) {
                            ImageUtil.makeThumbnail(imageFile)
                        }
                    }
                }
                // The SendImageFileJob instance is cast to a suspend CoroutineScope block so that
                // it can serve as withContext's body.
                withContext(
                    Dispatchers.Main,
                    SendImageFileJob(imageFile, picker, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?
                )
            }
        }
    }
}
