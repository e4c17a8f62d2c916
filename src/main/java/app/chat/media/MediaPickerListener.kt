/*
 * Handles the chosen image source. "atlas" opens the picker's gallery with the camera enabled, and
 * "camera" opens the camera directly with compression and a MediaPickerCallback. Any other value,
 * including null, does nothing.
 */
package app.chat.media

import app.picker.media.PickCallback
import com.luck.picture.lib.PictureSelector

/**
 * 图片来源选择的监听器回调
 */
internal class MediaPickerListener(private val picker: MediaPicker) : PickCallback {
    override fun onSourceSelected(source: String?) {
        if (source == "atlas") {
            picker.openPicker(true)
        } else if (source == "camera") {
            val selector = PictureSelector.create(picker.container.activity)
                .openCamera(1)
            selector.c3()
            selector.iZ.apply {
                isCompress = true
            }
            selector.iZ(MediaPickerCallback(picker))
        }
    }

    override fun onCancel() {
    }
}
