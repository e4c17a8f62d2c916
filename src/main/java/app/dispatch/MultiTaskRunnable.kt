/*
 * Dispatches another set of actions by kind, casting target and payload to the chosen branch's
 * types and running it on the calling thread. The longest branch, kind 1, is a whole audio
 * encoding thread body. It pulls PCM from the recorder into the encoder, drains encoded output
 * toward the muxer, then stops both and signals completion through audioEncoderStopped. The muxer
 * is shared with the video side through muxerLock, and it starts only once both tracks exist.
 * Other kinds fan a value out to listener lists, send an analytics event under a crash guard, or
 * forward to library calls.
 */
package app.dispatch

import android.content.Context
import android.media.MediaCodec
import android.util.Log
import android.util.Pair
import appevents.AppEvents
import appevents.EventSender
import camerainternal.CameraHandler
import cameracore.LogTags
import cameracore.VideoRecorder
import com.facebook.GraphRequest
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.netease.nimlib.net.trace.TraceRoute
import listeners.DataListener
import messages.MessageRecallData
import app.crash.CrashLogger as CrashGuard
import java.io.File
import java.nio.Buffer
import kotlin.jvm.internal.Ref.ObjectRef

class MultiTaskRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CameraHandler).handle(payload as androidx.camera.core.impl.iZ)
            1 -> {
                val record = target as VideoRecorder
                val listener = payload as VideoRecorder.ErrorListener
                var finished = false
                // Feeds recorded audio into the encoder and drains the encoded output into the muxer
                // until recording stops or the encoder reports the end of the stream.
                while (!finished) {
                    // A stop request clears isAudioRecording below, so the end-of-stream buffer is
                    // queued and drained in that pass. The loop exits at this check on the next
                    // pass.
                    if (!record.isAudioRecording) break

                    // The request flag is reset as it is consumed, so one request causes exactly
                    // one stop.
                    if (record.audioStopRequested.get()) {
                        record.audioStopRequested.set(false)
                        record.isAudioRecording = false
                    }

                    val audioCodec = record.audioEncoder
                    val recorder = record.audioRecorder
                    if (audioCodec != null && recorder != null) {
                        // A timeout of -1 blocks until the encoder frees an input buffer.
                        val inputBufferId = audioCodec.dequeueInputBuffer(-1)
                        if (inputBufferId >= 0) {
                            val inputBuffer = audioCodec.getInputBuffer(inputBufferId)
                            (inputBuffer as Buffer).clear()

                            val length = recorder.read(inputBuffer, record.audioBufferSize)
                            if (length > 0) {
                                // Presentation time is in microseconds: 2,000,000,000 ns from
                                // nanoTime becomes 2,000,000 µs. Once recording is off, this
                                // buffer carries BUFFER_FLAG_END_OF_STREAM.
                                audioCodec.queueInputBuffer(
                                    inputBufferId,
                                    0,
                                    length,
                                    System.nanoTime() / 1000,
                                    if (record.isAudioRecording) 0 else MediaCodec.BUFFER_FLAG_END_OF_STREAM
                                )
                            }
                        }

                        var outputBufferId: Int
                        do {
                            // A zero timeout makes this drain non-blocking. The loop continues
                            // only while real buffer ids (>= 0) come back and the end has not been
                            // written.
                            outputBufferId = audioCodec.dequeueOutputBuffer(record.audioBufferInfo, 0)
                            when (outputBufferId) {
                                MediaCodec.INFO_TRY_AGAIN_LATER -> Unit
                                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                                    synchronized(record.muxerLock) {
                                        // Checking and starting under muxerLock keeps the start
                                        // atomic against other holders of the lock. The muxer
                                        // starts only when both audio and video track indices are
                                        // valid.
                                        record.audioTrackIndex = record.muxer.addTrack(audioCodec.outputFormat)
                                        if (record.audioTrackIndex >= 0 && record.videoTrackIndex >= 0) {
                                            record.isMuxerStarted = true
                                            record.muxer.start()
                                        }
                                    }
                                }
                                else -> finished = record.writeAudioEncodedBuffer(outputBufferId)
                            }
                        } while (outputBufferId >= 0 && !finished)
                    }
                }
                // Recorder and encoder are stopped in separate try blocks, so a failure stopping
                // one still lets the other stop. Both failures are reported to the listener with
                // code 1.
                try {
                    Log.i(LogTags.forName("VideoCapture"), "audioRecorder stop", null)
                    record.audioRecorder.stop()
                } catch (e: IllegalStateException) {
                    listener.onError(1, "Audio recorder stop failed!", e)
                }

                try {
                    record.audioEncoder.stop()
                } catch (e: IllegalStateException) {
                    listener.onError(1, "Audio encoder stop failed!", e)
                }

                Log.i(LogTags.forName("VideoCapture"), "Audio encode thread end", null)
                // Set last, so anyone waiting on it sees it only after both components have been
                // stopped.
                record.audioEncoderStopped.set(true)
            }
            2 -> (target as androidx.fragment.app.iq).c1(payload as androidx.fragment.app.bb1_2.is_2)
            3 -> androidx.fragment.app.bb1_2.iZ(
                target as androidx.fragment.app.bb1_2,
                payload as androidx.fragment.app.bb1_2.iq
            )
            // This kind throws a NullPointerException on the executing thread every time it runs.
            4 -> throw NullPointerException()
            5 -> {
                val recallData = payload as MessageRecallData
                // Each listener receives the recalled message content, in list order.
                for (dataListener in target as List<DataListener>) {
                    dataListener.onData(recallData.content)
                }
            }
            6 -> {
                // Every pair is handled before any callback in the payload's list runs.
                for (pair in target as ArrayList<Pair<GraphRequest.ox, com.facebook.wb>>) {
                    pair.first.iZ(pair.second)
                }
                for (callback in (payload as com.facebook.ty).EY as ArrayList<com.facebook.ty.iZ>) {
                    callback.iZ()
                }
            }
            7 -> {
                val event = target as AppEvents.Event
                val context = payload as Context
                // Does nothing once EventSender is recorded as crashing. Any Throwable from
                // sending is passed to CrashGuard instead of propagating.
                if (!CrashGuard.crashingObjects.contains(EventSender::class.java)) {
                    try {
                        EventSender.INSTANCE.send(event, context.packageName)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(EventSender::class.java, e)
                    }
                }
            }
            8 -> DrmSessionEventListener.EventDispatcher.c1(
                target as DrmSessionEventListener.EventDispatcher,
                payload as DrmSessionEventListener
            )
            9 -> FirebaseMessaging.n0(target as FirebaseMessaging, payload as TaskCompletionSource<*>)
            10 -> {
                val view = target as AnimEffectView
                val fileRef = payload as ObjectRef<*>
                // The file is read from the ref's element when this runs, not when the runnable
                // was created.
                view.effectPlayer.playFile(fileRef.element as File)
            }
            else -> TraceRoute.`is`(target as TraceRoute, payload as TraceRoute.b)
        }
    }
}
