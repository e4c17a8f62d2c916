package app.assets

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.os.ParcelFileDescriptor
import android.util.TypedValue
import app.core2.CoreApplication
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest

/**
 * Opens the app's bundled assets and raw resources and copies them out to files or pipes, for
 * app.util2.AppUtils (openAssetStream, openResourceStream, openAssetFd, loadTypeface). The access
 * mode callers pass is AssetManager's (2 is ACCESS_STREAMING).
 */
object AssetUnpacker {

    /** The application context; loadTypeface writes its unpacked copies into its cache dir. */
    val appContext: Context
        get() = CoreApplication.appInstance

    /** Opens the asset [name] in [accessMode]; throws IOException when there is no such asset. */
    @Throws(IOException::class)
    fun openAsset(assets: AssetManager, name: String, accessMode: Int): InputStream =
        assets.open(name, accessMode)

    /**
     * Opens the asset [name] in [accessMode], or gives null when there is no such asset, so callers
     * fall back on their own null path; other read failures are thrown.
     */
    @Throws(IOException::class)
    fun openWithFallback(assets: AssetManager, name: String, accessMode: Int): InputStream? =
        try {
            openAsset(assets, name, accessMode)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        }

    /** Opens the raw resource [id]; [value] receives the resource's value data. */
    fun openRaw(resources: Resources, id: Int, value: TypedValue): InputStream? =
        resources.openRawResource(id, value)

    /**
     * Copies all of [input] into [output], or into the write end [pipe] (closed afterwards), and
     * returns the number of bytes copied; 0 when there is nothing to copy from or to.
     */
    @Throws(IOException::class)
    fun unpack(input: InputStream?, output: OutputStream? = null, pipe: ParcelFileDescriptor? = null): Int {
        if (input == null) return 0
        val target = output ?: pipe?.let { ParcelFileDescriptor.AutoCloseOutputStream(it) } ?: return 0
        val buffer = ByteArray(8 * 1024)
        var total = 0
        try {
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                target.write(buffer, 0, read)
                total += read
            }
            target.flush()
        } finally {
            if (output == null) target.close()
        }
        return total
    }

    /** The file name an asset's unpacked copy is kept under: the MD5 of its name, in hex. */
    fun hashedName(name: String): String =
        MessageDigest.getInstance("MD5").digest(name.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
