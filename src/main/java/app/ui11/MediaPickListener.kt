package app.ui11

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.RealNameVerifyActivity
import androidx.lifecycle.viewModelScope
import app.home.AvatarUploadCoroutine2
import callback.PictureResultCallback
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Result of the verify page's picture selector: the first picked image is uploaded as the user's
 * avatar through AvatarUploadCoroutine2 on the page's profile view model, with the loading dialog
 * up. The new URL comes back through the view model's toastMessage (AvatarUrlUpdate dismisses the
 * dialog); a failure comes back as its errorMessage. An empty result uploads nothing.
 */
class MediaPickListener(private val activity: RealNameVerifyActivity) : PictureResultCallback {
    override fun onResult(result: MutableList<LocalMedia>) {
        val media = result.firstOrNull() ?: return
        activity.getLoadingDialog().show()
        val viewModel = activity.verifyViewModel
        viewModel.viewModelScope.launch(block = AvatarUploadCoroutine2(viewModel, media, null) as suspend CoroutineScope.() -> Unit)
    }
}
