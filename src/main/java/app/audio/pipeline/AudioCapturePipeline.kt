/*
 * Counts incoming audio samples into a PlaybackTimer while the node runs, and reports how many
 * timer ticks were late when it stops. processBuffer turns each packet's byte length into a
 * per-channel sample count using the connected format. onRunning starts the timer from that same
 * format, so the port must be connected first. onStop halts the worker, drops its queued handler
 * work, and emits both a report event and a log line with the late and total tick counts.
 */
package app.audio.pipeline

import android.os.Handler
import app.text.AppHelper
import app.util5.AppRuntimeUtils
import app.socket.MessageLogFilter
import app.typeregistry.Status2
import app.report.ReportEvent
import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.PlaybackTimer
import format.MediaFormat2
import format.MediaFormat2.MediaType2
import flow.Clock
import flow.Packet
import flow.Stroke
import flow.FormatCheckResult

class AudioCapturePipeline(name: String) : AudioAnalyzerNode(name, AudioPort.PortDirection.UP_STREAM), Stroke.StrokeListener {

    val audioCapture = PlaybackTimer()

    /**
     * Quits the worker's thread as well as clearing running, so the timer cannot tick again after
     * release.
     */
    override fun doRelease(): Clock? {
        val worker = audioCapture.timerTask
        worker.running = false
        worker.thread.quit()
        return Status2.SUCCESS
    }

    override fun onReleased() {

    }

    override fun processBuffer(ty1: Packet): Clock? {
        val format = analyzerPort.connectedFormat.audioFormat
        // Dividing bytes by channels and by bytes per sample gives frames per channel. For
        // example, 3840 bytes of stereo audio with 2 bytes per sample is 3840 / 2 / 2 = 960.
        // Integer division drops any partial frame.
        val len = ty1.length() / format.channels / format.sampleFormat.bytesPerSample()
        audioCapture.addPendingSamples(len)
        return Status2.SUCCESS
    }

    override fun onRunning() {
        val rate = analyzerPort.connectedFormat.audioFormat.sampleRate
        audioCapture.periodMs = rate
        audioCapture.start()
    }

    override fun onStop() {
        val worker = audioCapture.timerTask
        worker.running = false
        // Clearing every queued callback and message keeps ticks that were already posted from
        // running after stop. When the worker has no handler, this step is skipped.
        val handler: Handler? = worker.handler
        if (handler != null) {
            handler.removeCallbacksAndMessages(null)
        }
        // The counts are read after the worker is told to stop, and both the event and the log
        // line use the same pair.
        val late = audioCapture.lateCount
        val count = audioCapture.tickCount
        val event: ReportEvent = ReportEvent(AppHelper.decode("aud(io_)cap*tur+e_s,tuc-k_r.ate"))
        event.level = 0
        event.sampleRate = 100
        event.addParam(AppHelper.decode("ext(0"), java.lang.Long.toString(late))
        event.addParam(AppHelper.decode("ext(1"), java.lang.Long.toString(count))
        kotlin.jvm.internal.EY_2.a2H(event.build())

        val sb = StringBuilder()
        MessageLogFilter.appendLongWithText("rep(ort)Aud*ioC+apt,ure-Stu.ck,/bad0Blo1ckC2oun3t:", sb, late, ", t(ota)lBl*ock+Cou,nt:")
        val msg = sb.append(count).toString()

        AppRuntimeUtils.logInfo(name, msg)
    }

    override fun createInputPort(): AudioPort.PortInput {
        return CaptureInputPort(this, 0)
    }

    override fun createOutputPort(): AudioPort.PortOutput {
        return CaptureOutputPort(this, 1)
    }

    class CaptureInputPort(port: AudioPort, i: Int) : AudioAnalyzerNode.AudioAnalyzerInput(port, i) {

        override fun checkFormat(format: MediaFormat2?): FormatCheckResult {
            // format!! throws if null is passed. Any non-audio major type is rejected, and every
            // audio format is accepted without further checks.
            return if (format!!.type !== MediaType2.AUDIO) {
                FormatCheckResult.MAJOR_TYPE_NOT_MATCHED
            } else FormatCheckResult.CONNECTED_SUCCESS
        }
    }

    class CaptureOutputPort(port: AudioPort, i: Int) : AudioAnalyzerNode.AudioAnalyzerOutput(port, i)
}
