/*
 * PictureResultCallback that forwards any result, including null or empty, to
 * MediaPicker.onMediaSelected; start and cancel do nothing.
 */
package app.chat.media

import callback.PictureResultCallback
import com.luck.picture.lib.entity.LocalMedia

/**
 * 结果回调
 */
internal class MediaPickerCallback(private val picker: MediaPicker) : PictureResultCallback {
    override fun onStart() {
    }

    override fun onResult(result: List<LocalMedia?>?) {
        picker.onMediaSelected(result)
    }

    override fun onCancel() {
    }
}
