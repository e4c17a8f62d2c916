/*
 * An OkHttp request body that copies the writer's InputStream into the sink in reads of up to 1
 * MiB and reports the running byte count after each read.
 */
package app.audio2

import java.io.InputStream
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class ProgressRequestBody(
    private val length: Long,
    private val mediaType: String,
    private val writer: ((InputStream) -> Unit) -> Unit,
    private val progressListener: ((progress: Long, total: Long) -> Unit)?
) : RequestBody() {

    companion object {
        /**
         * 每次写入 1M
         */
        private val SEGMENT_SIZE = 1 * 1024L * 1024L

        private const val START_OFFSET = 0
    }

    override fun contentLength(): Long {
        return length
    }

    override fun contentType(): MediaType? {
        return mediaType.toMediaType()
    }

    override fun writeTo(sink: BufferedSink) {
        // 已完成
        val completed = Ref.LongRef()
        // 本次已读
        val read = Ref.LongRef()
        writer.invoke { inputStream ->
            val source = inputStream.source()
            // The loop stops when length bytes have been counted or the stream ends; for example,
            // a length of 2.5 MiB reports 1, 2 and 2.5 MiB, and then the completed check ends the
            // loop.
            while (completed.element < length && (source.read(sink.buffer, SEGMENT_SIZE).also { read.element = it }) != -1L) {
                completed.element += read.element
                // Pushes full buffered segments on to the underlying sink so that the buffer does
                // not grow across reads.
                sink.emitCompleteSegments()
                progressListener?.invoke(completed.element, length)
            }
        }
    }
}
