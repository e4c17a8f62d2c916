/*
 * Supplies an input stream for a media item and keeps the last stream it opened, so a later open
 * or close releases it. open assumes the object is also a MediaRequest and, from checks on the
 * request's media, picks a file path, a content Uri or null.
 */
package app.media.io

import android.net.Uri
import android.text.TextUtils
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.internal.EY_2
import com.luck.picture.lib.compress.InputStreamProvider

/**
 * 素材源的默认实现:持有 InputStream,关闭时 [close] 关掉持有的流
 */
abstract class AbstractMediaStream : InputStreamProvider {

    var stream: InputStream? = null

    @Throws(IOException::class)
    final override fun open(): InputStream? {
        // Closing first makes each open replace the previous stream instead of leaving it open.
        close()
        val request = this as MediaRequest
        val bytes = request.media
        // When EY_2.ayx holds for EY() and ab1() is false, a non-empty iZ() is opened as a file;
        // otherwise EY() is parsed as a Uri and opened through the host's content resolver, which
        // can itself return null.
        stream = if (EY_2.ayx(bytes.EY()) && !bytes.ab1()) {
            if (!TextUtils.isEmpty(bytes.iZ())) {
                FileInputStream(bytes.iZ())
            } else {
                request.host.context.contentResolver.openInputStream(
                    Uri.parse(bytes.EY())
                )
            }
        } else if (EY_2.ax0(bytes.EY())) {
            // 直接返回 null
            null
        } else {
            FileInputStream(
                if (bytes.ab1()) bytes.`is`() else bytes.EY()
            )
        }
        return stream
    }


    final override fun close() {
        if (stream != null) {
            try {
                stream!!.close()
            } catch (ignored: IOException) {
            } finally {
                // 即便关闭失败也置空
                stream = null
            }
        }
    }

}
