package app.media.io

import android.text.TextUtils
import com.luck.picture.lib.entity.LocalMedia

/**
 * One picked item of a Compressor builder's media list, as Luban compresses it: [open] reads [media]'s
 * data (a content:// item through [host]'s context), and the path is the cropped copy when there is
 * one, else the Android Q copy, else the original.
 */
class MediaRequest(
    @JvmField val host: Compressor.Builder,
    @JvmField val media: LocalMedia
) : AbstractMediaStream() {

    override fun getPath(): String? =
        if (media.isCut) {
            media.cutPath
        } else if (TextUtils.isEmpty(media.androidQToPath)) {
            media.path
        } else {
            media.androidQToPath
        }

    override fun getMedia(): LocalMedia = media
}
