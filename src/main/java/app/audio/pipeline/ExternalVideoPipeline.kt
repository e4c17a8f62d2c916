/*
 * A video node that accepts one texture input and advertises one video output with the same size
 * and pixel format. During negotiation, the input's checkFormat validates the offered format and
 * copies its size into inputFormat. onFormatSet then stores the connected format and builds a
 * FrameProcessor whose listener reports frame jank. The output port derives its advertised format
 * from that connected format. checkFormatCompatibility compares against the format built by
 * getOutputFormats.
 */
package app.audio.pipeline

import app.text.AppHelper
import app.util5.AppRuntimeUtils
import app.log.LogFormatter
import app.typeregistry.Status2
import app.frame.FrameProcessor
import app.report.ReportEvent
import app.marker.Marker
import format.MediaFormat2
import format.MediaFormat2.MediaType2
import format.MediaFormat2.MediaSubType
import format.FormatMatcher
import flow.Clock
import flow.Packet
import flow.StateMachine
import flow.FormatCheckResult
import java.util.Vector

class ExternalVideoPipeline(name: String, direction: AudioPort.PortDirection) : AudioAnalyzerNode(name, direction) {

    /**
     * Created in onFormatSet, so it stays null until the input port has a format set.
     */
    var processor: FrameProcessor? = null

    override fun createInputPort(): AudioPort.PortInput {
        return ExternalInputPort(this)
    }

    override fun createOutputPort(): AudioPort.PortOutput {
        return ExternalOutputPort(this)
    }

    override fun processBuffer(ty1: Packet): Clock? {
        return if (isInState(StateMachine.State.STATE_RUNNING)) {
            Status2.SUCCESS
        } else Status2.SUCCESS
    }

    class ExternalOutputPort(val owner: ExternalVideoPipeline) : AudioAnalyzerNode.AudioAnalyzerOutput(owner, 0) {

        override fun getBufferCount(wb1: MediaFormat2): Int {
            return 1
        }

        override fun getMaxBuffers(): Int {
            return 1
        }

        /**
         * Assigned only in getOutputFormats. checkFormatCompatibility matches against it, so the
         * match sees null until the output formats have been requested.
         */
        var outputFormat: MediaFormat2? = null

        override fun getOutputFormats(): Vector<MediaFormat2?> {
            val wb1 = owner.analyzerPort.connectedFormat

            // Keeps the input's subtype, so the output is VIDEO with whichever texture subtype the
            // input accepted.
            outputFormat = MediaFormat2(MediaType2.VIDEO, wb1.subType, null, null)

            // Width, height and pixel format are copied unchanged. For example, a 1280x720 input
            // yields a 1280x720 output.
            val inputFormat = wb1.format
            val of = outputFormat!!.format
            of.width = inputFormat.width
            of.height = inputFormat.height
            of.pixelFormat = inputFormat.pixelFormat
            val v = Vector<MediaFormat2?>()
            v.add(outputFormat)
            return v
        }

        override fun checkFormatCompatibility(wb1: MediaFormat2): FormatCheckResult {
            val compat = FormatMatcher.match(outputFormat, wb1)
            return FormatCheckResult.fromCompat(compat)
        }
    }

    class ExternalInputPort(val owner: ExternalVideoPipeline) : AudioAnalyzerNode.AudioAnalyzerInput(owner, 0) {

        override fun getInputCount(): Int {
            return 1
        }

        override fun getMaxCount(): Int {
            return 1
        }

        /**
         * A template that checkFormat fills with the size and pixel format of the last format it
         * accepted.
         */
        val inputFormat: MediaFormat2 = MediaFormat2(MediaType2.VIDEO, MediaSubType.TEXTURE_NORMAL, null, null)

        override fun onFormatSet(wb1: MediaFormat2?) {
            connectedFormat = wb1
            // wb1!! throws on null. Every format set builds a new FrameProcessor and listener,
            // replacing any earlier pair.
            owner.processor = FrameProcessor(wb1!!.format.pixelFormat)
            owner.processor!!.listener = ExternalFrameListener()
        }

        override fun checkFormat(format: MediaFormat2?): FormatCheckResult {
            // Checks run in this order: major type, subtype, presence of a format, positive size.
            // The first failure decides the returned result.
            if (format!!.type !== MediaType2.VIDEO) {
                return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED
            }
            val sub = format.subType
            // Only TEXTURE_NORMAL and TEXTURE_NORMAL_BY_LIVE_STREAM pass; every other subtype is
            // rejected.
            if (MediaSubType.TEXTURE_NORMAL != sub && MediaSubType.TEXTURE_NORMAL_BY_LIVE_STREAM != sub) {
                return FormatCheckResult.SUB_TYPE_NOT_MATCHED
            }

            val vf = format.format
            if (null == vf) {
                return FormatCheckResult.FORMAT_TYPE_NOT_OFFER
            }

            val width = vf.width
            val height = vf.height

            // A zero or negative side is rejected. For example, 0x720 gives RANGE_INVALIDATE.
            if (width <= 0 || height <= 0) {
                return FormatCheckResult.RANGE_INVALIDATE
            }

            // Reached only when every check has passed, so inputFormat never holds a rejected
            // size.
            inputFormat.format.width = width
            inputFormat.format.height = height
            inputFormat.format.pixelFormat = vf.pixelFormat

            return FormatCheckResult.CONNECTED_SUCCESS
        }
    }

    /**
     * The jank listener attached to the FrameProcessor built in onFormatSet.
     */
    class ExternalFrameListener : FrameProcessor.Listener, Marker {

        /**
         * Logs i and i2 under a fixed tag. It then sends i, i2 and i3, in that order and each as a
         * decimal string, as the three params of a report event with level 0 and sampleRate 100.
         */
        override fun onReport(i: Int, i2: Long, i3: Long) {
            val tag = AppHelper.decode("Vid(eoF)ram*eOu+tpu,tPr-oce.sso/r")
            val builder = StringBuilder()
            LogFormatter.appendIntWithText("onJ(ank)Hap*pen+ed:, ", builder, i, " fr(ame)s, *cos+t ")
            AppRuntimeUtils.logInfo(tag, builder.append(i2).append(AppHelper.decode(" pe(r f)ram*e")).toString())
            val event: ReportEvent = ReportEvent(AppHelper.decode("ext(ern)al_*pro+ces,sin-g_j.ank"))
            event.level = 0
            event.sampleRate = 100
            event.addParam(AppHelper.decode("ext(0"), java.lang.Long.toString(i.toLong()))
            event.addParam(AppHelper.decode("ext(1"), java.lang.Long.toString(i2))
            event.addParam(AppHelper.decode("ext(2"), java.lang.Long.toString(i3))
            kotlin.jvm.internal.EY_2.a2H(event.build())
        }
    }
}
