/*
 * Feeds PCM packets from a media pipeline into an Android AudioTrack held by an AudioTrackHolder,
 * and turns each outcome into a status code. doStart starts playback, renderBuffer writes each
 * packet with a blocking write, doStop stops the track and doRelease closes it. All four touch the
 * track under trackLock, so a stop or close waits until a write in progress returns. Format
 * negotiation asks the same holder which audio formats it accepts. A PlaybackTimer counts the
 * samples handed to the track: onEnd starts it from the current pad format, and onStart halts it
 * and reports its late and total counts.
 */
package app.audio3

import android.media.AudioTrack
import app.socket.FieldFormatter2.MessageLogFilter
import app.typeregistry.Status2
import app.typeregistry.TypeRegistry
import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.PlaybackTimer
import playback.AudioTrackHolder
import flow.Clock
import flow.ConnectionRegistry
import flow.FormatCheckResult
import flow.Packet
import flow.Stroke
import format.MediaFormat2
import format.StatusCode2
import app.util5.AppRuntimeUtils
import app.text.AppHelper
import sync.FrameData
import app.report.ReportEvent as ReportBuilder
import java.util.Vector

open class AudioPlayer2(
    name: String
) : SeekableSource(name), Stroke.StrokeListener {
    val track = AudioTrackHolder()
    /**
     * Guards track: ready, audioTrack and accepts are read only inside synchronized(trackLock) in
     * this class, while getSupportedFormats reads track.formats without it.
     */
    val trackLock = Any()
    val renderStats = PlaybackTimer()

    /**
     * Status code built from a Status2 category, the TypeRegistry id of AudioPlayer2, a per-case
     * id and an ext value; the ids 1 to 8 are distinct, while several constants share a category.
     */
    class PlayerStatusCode(
        status: Status2,
        id: Short, ext: Short
    ) : StatusCode2(
        status.code(),
        TypeRegistry.instance.getTypeId(
            AudioPlayer2::class.java.getName()
        ), id, ext
    ) {
        companion object {
            @JvmField
            val ERROR_STATE = PlayerStatusCode(
                Status2.STATE_ERROR,
                1,
                0
            )
            @JvmField
            val PARAMETER_ERROR = PlayerStatusCode(
                Status2.PARAMETER_ERROR,
                2,
                0
            )
            /**
             * The ext values of NOT_READY (-32767) and NOT_PLAYING (-32766) equal the values
             * renderBuffer produces inside its lock when the track is not ready or not playing.
             */
            @JvmField
            val NOT_READY = PlayerStatusCode(
                Status2.STATE_ERROR,
                3,
                -32767
            )
            @JvmField
            val NOT_PLAYING = PlayerStatusCode(
                Status2.STATE_ERROR,
                4,
                -32766
            )
            /**
             * doStart and doStop also return DEVICE_BUSY when the track is not ready, so it does
             * not come only from a write result.
             */
            @JvmField
            val DEVICE_BUSY = PlayerStatusCode(
                Status2.DEVICE_ERROR,
                5,
                -3
            )
            @JvmField
            val DEVICE_FAILED = PlayerStatusCode(
                Status2.DEVICE_ERROR,
                6,
                -2
            )
            @JvmField
            val DEVICE_TIMEOUT = PlayerStatusCode(
                Status2.DEVICE_ERROR,
                7,
                -6
            )
            @JvmField
            val DEVICE_UNKNOWN = PlayerStatusCode(
                Status2.DEVICE_ERROR,
                8, -1
            )
        }
    }

    /**
     * Halts the render ticker before reading its counters: running is cleared, and
     * removeCallbacksAndMessages(null) drops every pending callback and message on its handler, if
     * it has one.
     */
    override fun onStart() {
        val ticker = renderStats.timerTask
        ticker.running = false
        val handler = ticker.handler
        if (handler != null) {
            handler.removeCallbacksAndMessages(null)
        }
        // The late and total counts are sent twice: as the two parameters of a report, and below
        // in an info log line under the player's name.
        val lateCount = renderStats.lateCount
        val totalCount = renderStats.tickCount
        ReportBuilder(
            AppHelper.removeMarkers("aud(io_)ren*der+_st,uck-_ra.te")
        ).apply {
            level = 0
            sampleRate = 100
            addParam(
                AppHelper.removeMarkers("ext(0"),
                lateCount.toString()
            )
            addParam(
                AppHelper.removeMarkers("ext(1"),
                totalCount.toString()
            )
            kotlin.jvm.internal.EY_2.a2H(build())
        }
        val builder = StringBuilder()
        MessageLogFilter.appendLongWithText(
            "rep(ort)Aud*ioR+end,erS-tuc.k,b/adB0loc1kCo2unt3:",
            builder,
            lateCount,
            ", t(ota)lBl*ock+Cou,nt:"
        )
        AppRuntimeUtils.logInfo(
            name,
            builder.append(totalCount).toString()
        )
    }

    /**
     * Final and with no effect besides reporting: only when updated is true does it send a report
     * whose single parameter is format.toString().
     */
    final override fun beforeStop(format: MediaFormat2, updated: Boolean) {
        if (updated) {
            ReportBuilder(
                AppHelper.removeMarkers("aud(io_)pla*y_p+ara,ms")
            ).apply {
                level = 0
                sampleRate = 100
                addParam(
                    AppHelper.removeMarkers("ext(0"),
                    format.toString()
                )
                kotlin.jvm.internal.EY_2.a2H(build())
            }
        }
    }

    /**
     * If the track is not ready, this completes packet itself and returns DEVICE_BUSY without
     * reaching super.doStop; otherwise it stops a track that is not already stopped and hands
     * packet to super.doStop. Because stop runs under trackLock, it waits for a blocking write in
     * renderBuffer to return.
     */
    override fun doStop(packet: FrameData): Clock {
        synchronized(trackLock) {
            if (!track.ready) {
                packet.complete(this)
                return PlayerStatusCode.DEVICE_BUSY
            } else if (track.audioTrack.playState != AudioTrack.PLAYSTATE_STOPPED) {
                track.audioTrack.stop()
            }
        }
        return super.doStop(packet)
    }

    /**
     * Succeeds only if the holder accepts the audio part of format, checked under trackLock; every
     * other case yields CONNECTED_FAILED.
     */
    final override fun matchFormat(format: MediaFormat2): FormatCheckResult {
        synchronized(trackLock) {
            if (track.accepts(format.audioFormat)) {
                return FormatCheckResult.CONNECTED_SUCCESS
            }
        }
        return FormatCheckResult.CONNECTED_FAILED
    }

    /**
     * Every path releases packet in the finally block, including the early returns and an
     * exception from write. While in STATE_STOP, the packet is dropped and SUCCESS is returned.
     */
    override fun renderBuffer(packet: Packet): Clock {
        try {
            if (!isInState(ConnectionRegistry.State.STATE_STOP)) {
                if (isInState(ConnectionRegistry.State.STATE_ERROR)) {
                    return PlayerStatusCode.ERROR_STATE
                }
                // A negative length yields PARAMETER_ERROR and an empty packet yields SUCCESS;
                // neither case touches the track or the sample count.
                val len = packet.length()
                if (len < 0) {
                    return PlayerStatusCode.PARAMETER_ERROR
                } else if (len == 0) {
                    return Status2.SUCCESS // skip rendering
                }
                val buffer = packet.buffer
                // With position at 0 and the limit at the packet length, write sends exactly the
                // packet's bytes, since its size argument is buffer.limit().
                buffer.rewind()
                buffer.limit(packet.length())
                val mediaFormat = this.pad.currentFormat.audioFormat
                // bytesPerSample ends up as bytes per frame, channels times bytes per sample. For
                // stereo with a two-byte sample format it is 4, so a 4096-byte packet counts as
                // 1024 samples; integer division drops a trailing partial frame.
                var bytesPerSample = mediaFormat.channels
                bytesPerSample *= mediaFormat.sampleFormat.bytesPerSample()
                val audioSamples = packet.length() / bytesPerSample
                // Counted before the write, so the samples are added even when the track is not
                // ready or the write fails.
                renderStats.addPendingSamples(audioSamples)
                // res is -32767 if the track is not ready, -32766 if it is not playing, and
                // otherwise the result of write. Holding trackLock through the blocking write
                // keeps doStart, doStop and doRelease from changing the track mid-write.
                val res = synchronized(trackLock) {
                    if (!track.ready) {
                        -32767
                    } else if (track.audioTrack.playState != AudioTrack.PLAYSTATE_PLAYING) {
                        -32766
                    } else {
                        track.audioTrack.write(
                            buffer, buffer.limit(),
                            AudioTrack.WRITE_BLOCKING
                        )
                    }
                }
                // Not reached if write throws, though the packet is still released in finally.
                buffer.limit(buffer.capacity()) // restore the full limit
                // Known codes map to their constants, any other negative result becomes
                // DEVICE_UNKNOWN, and any result of zero or more becomes SUCCESS, even when fewer
                // bytes than the limit were written.
                return when (res.toLong()) {
                    PlayerStatusCode.NOT_READY.minutes().toLong() -> PlayerStatusCode.NOT_READY
                    PlayerStatusCode.NOT_PLAYING.minutes().toLong() -> PlayerStatusCode.NOT_PLAYING
                    PlayerStatusCode.DEVICE_BUSY.minutes().toLong() -> PlayerStatusCode.DEVICE_BUSY
                    PlayerStatusCode.DEVICE_FAILED.minutes().toLong() -> PlayerStatusCode.DEVICE_FAILED
                    PlayerStatusCode.DEVICE_TIMEOUT.minutes().toLong() -> PlayerStatusCode.DEVICE_TIMEOUT
                    else -> if (res.toLong() < 0L) PlayerStatusCode.DEVICE_UNKNOWN else Status2.SUCCESS
                }
            }
            return Status2.SUCCESS
        } finally {
            packet.release()
        }
    }

    /**
     * Builds one PCM audio format per entry of track.formats, each with a null last argument; an
     * empty formats list yields an empty vector.
     */
    final override fun getSupportedFormats(): Vector<MediaFormat2> {
        val vec = Vector<MediaFormat2>()
        for (i in track.formats) {
            vec.add(MediaFormat2(MediaFormat2.MediaType2.AUDIO, MediaFormat2.MediaSubType.PCM_DATA, i, null))
        }
        return vec
    }

    /**
     * Stops the ticker and quits its thread before closing the track. The close waits for
     * trackLock, so a write in progress finishes first, and super.doRelease runs last.
     */
    final override fun doRelease(): Clock {
        val ticker = renderStats.timerTask
        ticker.running = false
        ticker.thread.quit()
        synchronized(trackLock) {
            track.close()
        }
        return super.doRelease()
    }

    /**
     * Completes packet on both paths, unlike doStop, which hands it to super when the track is
     * ready; a track that is already playing is not restarted.
     */
    override fun doStart(packet: FrameData): Clock {
        synchronized(trackLock) {
            if (!track.ready) {
                packet.complete(this)
                return PlayerStatusCode.DEVICE_BUSY
            } else if (track.audioTrack.playState != AudioTrack.PLAYSTATE_PLAYING) {
                track.audioTrack.play()
            }
        }
        packet.complete(this)
        return Status2.SUCCESS
    }

    /**
     * Starts the render ticker with periodMs taken from the current pad format's sample rate;
     * onStart later halts it and reports its counts.
     */
    override fun onEnd() {
        val sampleRate = this.pad.currentFormat.audioFormat.sampleRate
        renderStats.periodMs = sampleRate
        renderStats.start()
    }

    /**
     * Empty: track cleanup happens in doRelease, not here.
     */
    override fun onReleased() {
        // implementation for [Stroke.StrokeListener#onReleased()]
    }
}
