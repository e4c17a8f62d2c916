package app.media.io

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.text.TextUtils
import androidx.exifinterface.media.ExifInterface
import com.luck.picture.lib.compress.InputStreamProvider
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.StringUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The picture picker's Luban: compresses picked pictures one [InputStreamProvider] item at a time
 * (app.picker.media.CompressTask walks [items] and calls [compress]). A picture is sampled down by
 * Luban's size rule, turned upright from its EXIF orientation and written as a JPEG (a PNG when
 * focusAlpha keeps transparency) into the save directory.
 */
class Compressor private constructor(builder: Builder) {

    /** The items still to compress, in picking order; the caller removes each one it handled. */
    val items: MutableList<InputStreamProvider> = builder.items

    private val savePath: String? = builder.savePath
    private val renameFileName: String? = builder.renameFileName
    private val enableCamera: Boolean = builder.enableCamera
    private val focusAlpha: Boolean = builder.focusAlpha
    private val quality: Int = builder.quality
    private val minimumSize: Int = builder.minimumSize
    private val count: Int = builder.items.size

    /**
     * Compresses the item's picture into a new file and returns it. A GIF, or a file no larger than
     * minimumSize KB, is returned as it is.
     */
    @Throws(IOException::class)
    fun compress(context: Context, item: InputStreamProvider): File {
        val media: LocalMedia? = item.media
        val suffix = extSuffix(media?.mimeType)
        val dir = saveDir(context)
        val outFile = if (!TextUtils.isEmpty(renameFileName)) {
            // One name serves a camera shot or a single item; several items each get it stamped.
            File(dir, if (enableCamera || count == 1) renameFileName!! else StringUtils.rename(renameFileName))
        } else {
            File(dir, System.currentTimeMillis().toString() + (Math.random() * 1000).toInt() + suffix)
        }
        val path = item.path
        if (suffix.startsWith(".gif") || !needCompress(path)) {
            return File(path)
        }
        return write(item, outFile)
    }

    private fun saveDir(context: Context): File {
        val dir = if (!TextUtils.isEmpty(savePath)) File(savePath!!) else File(context.cacheDir, "luban_disk_cache")
        if (!dir.exists() && !dir.mkdirs()) {
            throw IOException("cannot create $dir")
        }
        return dir
    }

    /** Luban's rule: a file above minimumSize KB is compressed; with no limit or no path, every one is. */
    private fun needCompress(path: String?): Boolean {
        if (minimumSize > 0 && path != null) {
            val source = File(path)
            return source.exists() && source.length() > (minimumSize.toLong() shl 10)
        }
        return true
    }

    @Throws(IOException::class)
    private fun write(item: InputStreamProvider, outFile: File): File {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        try {
            BitmapFactory.decodeStream(item.open(), null, options)
        } finally {
            item.close()
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight)
        options.inJustDecodeBounds = false
        var bitmap = try {
            BitmapFactory.decodeStream(item.open(), null, options)
        } finally {
            item.close()
        } ?: throw IOException("cannot decode " + item.path)
        val degree = try {
            val stream = item.open()
            if (stream == null) 0 else ExifInterface(stream).rotationDegrees
        } finally {
            item.close()
        }
        if (degree != 0) {
            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())
            val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            if (rotated != bitmap) {
                bitmap.recycle()
            }
            bitmap = rotated
        }
        val bytes = ByteArrayOutputStream()
        bitmap.compress(if (focusAlpha) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, quality, bytes)
        bitmap.recycle()
        FileOutputStream(outFile).use { it.write(bytes.toByteArray()) }
        return outFile
    }

    /** Builds a Compressor (Luban.with(context)); [setMediaList] makes one item per picked media. */
    class Builder(@JvmField val context: Context) {
        val items: MutableList<InputStreamProvider> = ArrayList()
        var enableCamera = false
        var savePath: String? = null
        var quality = 80
        var focusAlpha = false
        var renameFileName: String? = null
        var minimumSize = 100

        fun setMediaList(list: List<LocalMedia>): Builder {
            for (media in list) {
                items.add(MediaRequest(this, media))
            }
            return this
        }

        fun build(): Compressor = Compressor(this)
    }

    companion object {

        @JvmStatic
        fun of(context: Context): Builder = Builder(context)

        /** ".png" for "image/png"; ".jpg" when the mime type names no image kind. */
        private fun extSuffix(mimeType: String?): String {
            if (mimeType.isNullOrEmpty() || !mimeType.startsWith("image/")) {
                return ".jpg"
            }
            return "." + mimeType.substring("image/".length).replace("jpeg", "jpg")
        }

        /** Luban's rule: how far to sample a picture of this size down, by its long side and its aspect. */
        private fun sampleSize(width: Int, height: Int): Int {
            val srcWidth = if (width % 2 == 1) width + 1 else width
            val srcHeight = if (height % 2 == 1) height + 1 else height
            val longSide = Math.max(srcWidth, srcHeight)
            val shortSide = Math.min(srcWidth, srcHeight)
            if (longSide <= 0) {
                return 1
            }
            val scale = shortSide.toFloat() / longSide
            return if (scale <= 1 && scale > 0.5625) {
                when {
                    longSide < 1664 -> 1
                    longSide < 4990 -> 2
                    longSide < 10240 -> 4
                    else -> Math.max(1, longSide / 1280)
                }
            } else if (scale <= 0.5625 && scale > 0.5) {
                Math.max(1, longSide / 1280)
            } else {
                Math.max(1, Math.ceil(longSide / (1280.0 / scale)).toInt())
            }
        }
    }
}
