package app.live4

import androidx.lifecycle.lifecycleScope
import app.audio2.ToastUtils
import app.live.core.ImageUploadSuspend
import app.text.AppHelper
import callback.PictureResultCallback
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Picker result for [GiftTipDialog.openCoverPicker]: uploads the first picked image as the cover of
 * [coverType] (2 is the chat cover, any other type the common cover, the keys CoverUploadInfo maps
 * back to the type). The loading dialog stays up until the upload's CoverUploadInfo event reaches
 * the controller's onUploadImage. Images over 2 MB are refused with a toast, as MediaPickCallback
 * does for CoverImageHolder; an empty pick uploads nothing.
 */
class CoverPickCallback(private val owner: GiftTipDialog, private val coverType: Int) : PictureResultCallback {
    override fun onResult(result: List<LocalMedia>) {
        val media = result.firstOrNull() ?: return
        if (media.M9() > 2097152L) {
            ToastUtils.showShortToast(AppHelper.removeMarkers("The( im)age* fi+le ,can-not. > /2M"))
            return
        }
        owner.dialogLazy.show()
        val coverKey = if (coverType == 2) "chat_cover" else "common_cover"
        owner.lifecycleOwner.lifecycleScope.launch(
            block = ImageUploadSuspend(media, coverKey, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
