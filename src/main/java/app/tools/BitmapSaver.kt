package app.tools

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/** Writes a bitmap to a file as a JPEG, so the upload code can hash and send the saved copy. */
object BitmapSaver {

    /** Overwrites file with the bitmap at full JPEG quality; true when the bitmap was written. */
    fun save(bitmap: Bitmap, file: File): Boolean =
        FileOutputStream(file).use { out -> bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) }
}
