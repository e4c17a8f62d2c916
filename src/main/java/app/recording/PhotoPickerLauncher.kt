/*
 * Opens the gallery picker from the fragment's activity for one compressed image, with GIFs,
 * cropping and the camera turned off, and passes the result to MediaPickResult.
 */
package app.recording

import android.view.View
import com.luck.picture.lib.PictureSelector

class PhotoPickerLauncher(private val fragment: RecordFragment) : (View?) -> Unit {
    override fun invoke(view: View?) {
        val defaultFlag = RecordFragment.DEFAULT_FLAG
        // requireActivity throws if the fragment is not attached.
        val selection = PictureSelector.create(fragment.requireActivity()).openGallery(1)
        selection.c3()
        selection.iZ.apply {
            isCompress = true
            compressQuality = 30
            maxSelectNum =  1
            isGif = false
            enableCrop = false
            isCamera = false
        }
        selection.iZ(MediaPickResult(fragment))
    }
}
