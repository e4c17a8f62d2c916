package app.picker.media

import android.app.Dialog
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import app.task2.TaskHolder
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia

/**
 * The base of the picture picker's screens (PictureSelector's PictureBaseActivity part that the
 * picker's background tasks, CompressTask and ProcessResultTask, report to): the selection
 * settings, the media picked before a camera shot, and how a finished selection goes back.
 */
abstract class AlarmNotifyResponse : FragmentActivity() {

    /** The selection settings. */
    @JvmField
    var config: PictureSelectionConfig = PictureSelectionConfig.getInstance()

    /**
     * Media already picked when a camera shot is added to a multiple selection; the result puts
     * them in before the shot.
     */
    @JvmField
    var extraMedia: MutableList<LocalMedia>? = null

    /** Shown while a finished selection is being prepared. */
    private var loadingDialog: Dialog? = null

    /**
     * Hands a finished selection back: the please-wait dialog shows while ProcessResultTask copies
     * what needs copying off the main thread, then the result goes to the listener or the caller.
     */
    fun deliverResult(images: List<LocalMedia>) {
        if (!isFinishing) {
            val dialog = loadingDialog ?: Dialog(this).also {
                it.setContentView(ProgressBar(this))
                it.setCancelable(false)
                loadingDialog = it
            }
            dialog.show()
        }
        TaskHolder.execute(ProcessResultTask(this, images))
    }

    /** Takes the please-wait dialog down before the result goes out. */
    fun prepareResult() {
        val dialog = loadingDialog
        if (!isFinishing && dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /** Closes the picker once its result has gone out. */
    fun finishResult() {
        finish()
    }
}
