package app.files

import android.net.Uri

/**
 * A file picked for upload, whatever holds it: its upload key (null when none was given), the Uri
 * its bytes are read from, whether it exists, its size and its name.
 */
abstract class UploadFile(val uploadKey: String?) {

    /** Where the bytes are opened from, through a ContentResolver; null when not known yet. */
    abstract val uri: Uri?

    abstract fun exists(): Boolean

    /** The size in bytes, or -1 when it cannot be read. */
    abstract fun fileSize(): Long

    /** The display name, or null when it cannot be read. */
    abstract fun fileName(): String?
}
