// Left out of the build (build-tools/left-out-keep.txt): copies of Glide's GIF drawable encoder and bytes transcoder (getStrategy/write of GifDrawableEncoder, transcode of GifDrawableBytesTranscoder) moved out of app/empty/AppUtils.kt, where AppUtils implemented their interfaces; nothing calls them and they cannot compile against the real library.
package app.empty

import android.util.Log
import convert.Converter
import encode.ResourceWriter
import media.MediaHandler
import animimage.AnimatedImage
import bytes.BufferFiles
import bytesres.ByteArrayHandle
import app.text.StringDecoder
import encode.WriteOptions
import encode.WriteStrategy
import java.io.File
import java.io.IOException
import java.nio.Buffer
import resource.ResourceHandle

class GlideInternals : Converter, MediaHandler, ResourceWriter {
    override fun getStrategy(options: WriteOptions): WriteStrategy {
        return WriteStrategy.SOURCE
    }

    override fun write(data: Any, file: File, options: WriteOptions): Boolean {
        val image = (data as ResourceHandle).get() as AnimatedImage
        var z: Boolean
        try {
            BufferFiles.toFile(image.state.loader.decoder.getData().asReadOnlyBuffer(), file)
            z = true
        } catch (e: IOException) {
            if (Log.isLoggable(StringDecoder.decode("Gif(Enc)ode*r"), 5)) {
                Log.w(StringDecoder.decode("Gif(Enc)ode*r"), StringDecoder.decode("Fai(led) to* en+cod,e G-IF .dra/wab0le 1dat2a"), e)
            }
            z = false
        }
        return z
    }

    override fun transcode(resource: ResourceHandle, options: WriteOptions): ResourceHandle {
        val buffer = (resource.get() as AnimatedImage).state.loader.decoder.getData().asReadOnlyBuffer()
        BufferFiles.bufferRef
        val safeArray: BufferFiles.SafeArray?
        if (!buffer.isReadOnly && buffer.hasArray()) {
            val bs = buffer.array()
            val arrayOffset = buffer.arrayOffset()
            val limit = buffer.limit()
            safeArray = BufferFiles.SafeArray(bs, arrayOffset, limit)
        } else {
            safeArray = null
        }
        val bs: ByteArray
        // 底层数组与缓冲区完全一致时直接复用，否则复制一份
        if (safeArray != null && safeArray.offset == 0 && safeArray.limit == safeArray.data.size) {
            bs = buffer.array()
        } else {
            val readOnly = buffer.asReadOnlyBuffer()
            bs = ByteArray(readOnly.limit())
            (readOnly as Buffer).position(0)
            readOnly.get(bs)
        }
        return ByteArrayHandle(bs)
    }
}
