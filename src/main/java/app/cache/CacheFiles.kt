package app.cache

import android.content.Context
import java.io.Closeable
import java.io.File
import okio.BufferedSource
import okio.buffer
import okio.sink

/** Files of the app's download cache: where a cached copy lives, writing one, closing streams. */
object CacheFiles {

    /**
     * The path of the cached copy named [fileName] for the content signed [sign], under the cache
     * folder [subDir]; the folders are created when missing.
     */
    @JvmStatic
    fun resolveCacheFile(context: Context, sign: String, subDir: String, fileName: String): String {
        val dir = File(File(context.cacheDir, subDir), sign)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File(dir, fileName).absolutePath
    }

    /** Writes all of [source] to [file]; false when writing fails (a partial file is removed). */
    @JvmStatic
    fun writeToFile(source: BufferedSource, file: File): Boolean {
        return try {
            file.sink().buffer().use { sink -> sink.writeAll(source) }
            true
        } catch (e: Exception) {
            file.delete()
            false
        }
    }

    /** Closes [closeable], ignoring a failure to close. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
        }
    }
}
