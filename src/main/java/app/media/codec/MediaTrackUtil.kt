package app.media.codec

import android.media.MediaCodecList
import android.media.MediaExtractor
import app.audio2.Logger
import app.jsbridge.commands.BridgeLogHelper
import app.text.AppHelper
import java.util.Locale
import kotlin.jvm.functions.Function0

object MediaTrackUtil {

    // Selects the first video track in a MediaExtractor
    @JvmStatic
    fun selectVideoTrack(extractor: MediaExtractor): Int {
        val trackCount = extractor.trackCount
        for (i in 0 until trackCount) {
            val format = extractor.getTrackFormat(i)
            // A track without a MIME entry gets a fallback string instead of null, so startsWith
            // always has a value.
            val mime = format.getString(AppHelper.decode("mim(e")) ?: AppHelper.decode("")
            if (mime.startsWith(AppHelper.decode("vid(eo/"))) {
                // Log the selected track
                Logger.info(
                    AppHelper.decode("dq-(Med)iaU*til"),
                    AppHelper.decode("Ext(rac)tor* se+lec,ted- tr.ack/ ") + i + AppHelper.decode(" (") + mime +
                        AppHelper.decode("): ") + format
                )
                // Returns the first matching index. Later video tracks are never considered.
                return i
            }
        }
        // -1 means no track matched, so callers must check it before using it as a track index.
        return -1 // No video track found
    }

    // We keep track of supported MIME types in a simple HashMap
    @JvmField
    val supportedMimeTypes = HashMap<String, Boolean>()

    @JvmField
    var encoderCheckDone = false

    /**
     * Referencing the object only initializes it. It does not call invoke, so no encoder scan
     * happens here.
     */
    init {
        SupportedTypesLoader
    }

    /**
     * Collects the MIME types supported by the device's encoders once and
     * reports whether the checked type is among them.
     */
    object SupportedTypesLoader : Function0<Boolean> {
        override fun invoke(): Boolean {
            val mediaType = AppHelper.decode("vid(eo/)hev*c")
            // If we've already checked, return early
            if (MediaTrackUtil.encoderCheckDone) {
                return MediaTrackUtil.supportedMimeTypes.containsKey(mediaType.lowercase(Locale.getDefault()))
            }
            // The flag is set before scanning. A scan that throws partway is never retried, and
            // later calls answer from whatever was collected.
            MediaTrackUtil.encoderCheckDone = true

            try {
                // Retrieve all codecs
                val codecCount = MediaCodecList.getCodecCount()
                for (i in 0 until codecCount) {
                    val codecInfo = MediaCodecList.getCodecInfoAt(i)
                    if (codecInfo.isEncoder) {
                        // Gather all supported MIME types from this encoder
                        val mimeTypes = codecInfo.supportedTypes
                        for (t in mimeTypes) {
                            // Keys are lowercased with the default locale, as the lookups are, so
                            // case differences in codec type names don't affect the match.
                            MediaTrackUtil.supportedMimeTypes[t.lowercase(Locale.getDefault())] = true
                        }
                    }
                }
            } catch (e: Throwable) {
                BridgeLogHelper.logError(
                    "get(Sup)por*tTy+pe ",
                    StringBuilder(),
                    e,
                    Logger,
                    AppHelper.decode("dq-(Med)iaU*til")
                )
            }

            // Finally, return if the given mime type is supported
            return MediaTrackUtil.supportedMimeTypes.containsKey(mediaType.lowercase(Locale.getDefault()))
        }
    }
}
