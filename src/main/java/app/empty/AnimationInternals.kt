// Left out of the build (build-tools/left-out-keep.txt): a copy of the android-animation (com.github.penfeizhou.animation) AVIF module's format check (AVIFParser.isAVIF) that nothing calls and that cannot compile against the real libraries.
package app.empty

import com.github.penfeizhou.animation.io.Reader
import java.io.IOException
import org.aomedia.avif.android.AvifDecoder
import stream.ReaderBuffer

object AnimationInternals {
        @JvmStatic
        fun isAvif(reader: Reader): Boolean {
            val buffered = if (reader is ReaderBuffer) reader else ReaderBuffer(reader)
            return try {
                AvifDecoder.isAvifImage(buffered.toByteBuffer())
            } catch (e: IOException) {
                false
            }
        }
}
