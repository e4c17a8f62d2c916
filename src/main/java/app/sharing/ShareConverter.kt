package app.sharing

import com.facebook.internal.NativeAppCallAttachmentStore
import com.facebook.share.model.ShareMedia
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.ShareVideo
import java.util.UUID

/**
 * The attachment a shared photo or video is handed over as, registered under the share call's id
 * (ResourceHelper.createShareBundle adds it to the attachment store).
 */
object ShareConverter {
    /**
     * A photo's bitmap wins over its image uri, as for camera-effect textures; a video goes by its
     * local uri. Media with neither gives null.
     */
    @JvmStatic
    fun getAttachment(callId: UUID, media: ShareMedia<*, *>): NativeAppCallAttachmentStore.Attachment? {
        return when (media) {
            is SharePhoto -> media.bitmap?.let { NativeAppCallAttachmentStore.createAttachment(callId, it) }
                ?: media.imageUrl?.let { NativeAppCallAttachmentStore.createAttachment(callId, it) }
            is ShareVideo -> media.localUrl?.let { NativeAppCallAttachmentStore.createAttachment(callId, it) }
            else -> null
        }
    }
}
