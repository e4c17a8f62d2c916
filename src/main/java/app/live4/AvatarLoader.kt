package app.live4

import androidx.lifecycle.lifecycleScope
import app.live.core.ImageUploadSuspend
import callback.PictureResultCallback
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Picker result for [CoverImageHolder]: uploads the first picked image as the room's chat cover
 * (the 4:4 crop, key "chat_cover" in CoverUploadInfo). The upload reports back through a
 * CoverUploadInfo event, which the holder's onUploadImage receives.
 */
class AvatarLoader(private val holder: CoverImageHolder) : PictureResultCallback {
    override fun onResult(result: List<LocalMedia>) {
        // An empty pick uploads nothing.
        val media = result.firstOrNull() ?: return
        holder.lifecycleOwner.lifecycleScope.launch(
            block = ImageUploadSuspend(media, "chat_cover", null) as suspend CoroutineScope.() -> Unit
        )
    }
}
