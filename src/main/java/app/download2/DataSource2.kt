/*
 * Defines the common shape of a download source that serves one URL from a start position for a
 * given length, identified by a task key. Subclasses implement three things: open, which connects
 * and reports an OpenResult; read, which fills a buffer and returns a count; and sourceName.
 * Closeable releases what open acquired. Both toString methods build debug text by chaining append
 * helpers on one StringBuilder.
 */
package app.download2

import androidx.appcompat.app.EW
import app.socket.FieldFormatter2
import app.text.StringDecoder
import app.format.BooleanAppender
import com.alnera.lib.downloader.exception.DownloadException
import java.io.Closeable
import logging.LogFormatter

abstract class DataSource2 : Closeable {
    /**
     * Holds what open learned from the server. HttpDataSource reports a contentLength of -1 when
     * the size is unknown, and it merges repeated header values into one entry.
     */
    data class OpenResult(
        val contentLength: Long,
        // 是否支持断点续传
        val acceptsRanges: Boolean,
        val url: String?,
        val contentType: String?,
        val headers: HashMap<String, String>?) {

        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(StringDecoder.decode("Ope(nRe)sul*t(c+ont,ent-Len.gth/="))
            EW.zo(builder, contentLength, ", p(art)Sup*por+t=")
            BooleanAppender.appendValue(builder, acceptsRanges, ", a(ctu)alU*rl=")
            FieldFormatter2.appendValue(builder, url, ", c(ont)ent*Typ+e=")
            FieldFormatter2.appendValue(builder, contentType, ", e(xt=")
            return builder.append(headers).append(StringDecoder.decode(")")).toString()
        }
    }

    val key: String
    val url: String
    val position: Long
    /**
     * HttpDataSource treats -1 as reading from position to the end of the resource.
     */
    val length: Long

    constructor(key: String, url: String, position: Long, length: Long) {
        this.key = key
        this.url = url
        this.position = position
        this.length = length
    }

    @Throws(DownloadException::class)
    abstract fun open(): OpenResult

    @Throws(DownloadException::class)
    abstract fun read(buffer: ByteArray, readLength: Int): Int

    final override fun toString(): String {
        val builder = StringBuilder()
        builder.append(javaClass.simpleName)
        builder.append(StringDecoder.decode("(ta(skK)ey=*'"))
        FieldFormatter2.appendValue(builder, key, "', (url)='")
        FieldFormatter2.appendValue(builder, url, "', (pos)iti*on=")
        EW.zo(builder, position, ", l(eng)th=")
        return LogFormatter.appendLongAndChar(builder, length, ')')
    }

    abstract fun sourceName(): String
}
