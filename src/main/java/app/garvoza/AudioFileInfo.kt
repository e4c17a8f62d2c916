/*
 * Audio file metadata; only url can change after construction, and every field defaults to empty
 * or zero.
 */
package app.garvoza

data class AudioFileInfo(
    val duration: Int = 0,
    val md5: String = "",
    var url: String = "",
    val ext: String = "",
    val size: Int = 0
)
