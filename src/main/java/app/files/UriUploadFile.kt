package app.files

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/**
 * An upload file behind a content Uri, read through the context's ContentResolver; context and uri
 * are set after construction.
 */
class UriUploadFile(uploadKey: String?) : UploadFile(uploadKey) {
    var context: Context? = null
    override var uri: Uri? = null

    /** True when the resolver can open the Uri for reading. */
    override fun exists(): Boolean {
        val resolver = context?.contentResolver ?: return false
        val target = uri ?: return false
        return try {
            resolver.openFileDescriptor(target, "r")?.use { true } ?: false
        } catch (e: Exception) {
            false
        }
    }

    override fun fileSize(): Long = queryColumn(OpenableColumns.SIZE)?.toLongOrNull() ?: -1L

    override fun fileName(): String? = queryColumn(OpenableColumns.DISPLAY_NAME)

    /** The first row's value of one OpenableColumns column, or null when there is none. */
    private fun queryColumn(column: String): String? {
        val resolver = context?.contentResolver ?: return null
        val target = uri ?: return null
        return try {
            resolver.query(target, arrayOf(column), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
