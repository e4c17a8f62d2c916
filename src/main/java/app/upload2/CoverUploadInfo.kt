/*
 * Pairs a cover key with its UploadStatus. coverType is recomputed on each read: 2, 0, or -1 for
 * any other key.
 */
package app.upload2

import com.alnera.video.vibe.lib_commons.model.web.UploadStatus

// CoverUploadInfo: key → CoverType 映射
class CoverUploadInfo(val coverKey: String, val status: UploadStatus) {
    val coverType: Int
        get() = when {
            coverKey == "chat_cover" -> 2
            coverKey == "common_cover" -> 0
            else -> -1
        }
}
