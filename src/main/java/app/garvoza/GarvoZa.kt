/*
 * Pairs a url and text with optional audio and a local file, deriving an initial upload state from
 * the status code.
 */
package app.garvoza

import java.io.File

data class GarvoZa(
    val url: String = "",
    var audio: AudioFileInfo? = null,
    val text: String = "",
    val status: Int = -1
) {
    /**
     * This and uploadState are declared in the body, so equals, hashCode, copy and toString ignore
     * them.
     */
    var file: File? = null

    // Statuses 0 and 1 count as already uploaded
    var uploadState: UploadStatus2 = when (status) {
        // Evaluated once at construction; the default status of -1 falls through to NONE.
        0, 1 -> {
            UploadStatus2.UPLOAD_SUCCESS
        }

        else -> UploadStatus2.NONE
    }
}
